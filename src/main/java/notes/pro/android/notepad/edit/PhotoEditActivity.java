/*
 * Photo editing screen on top of EditBaseActivity. loadSourceBitmap reads the IMAGE_URI extra and
 * picks an image source by URI scheme. It decodes the image with a sample size derived from how
 * far either side exceeds 1024 pixels, then rotates it by the file's EXIF angle. Drawing actions
 * go to the shared photoView. saveImage renders the result, applies opacity and blur, writes a
 * JPEG and hands the file to PhotoSaveTask, while a failed save ends with a canceled result.
 * setupHooks may show a locking dialog, which onResume tries to dismiss once App.canShowAds()
 * holds.
 */
package notes.pro.android.notepad.edit;

import app.widget.AnalyticsLogger;
import app.notes.core.common.edit.PhotoSaveTask;
import app.common.core.base.photo.editor.DrawMode;
import app.common.core.base.photo.editor.PaintTextInfo;
import app.image.source.AssetImageSource;
import app.image.source.ContentImageSource;
import app.common.core.base.photo.editor.source.FileImageSource;
import app.image.source.ImageSource;
import app.common.core.base.photo.editor.util.SampleSizeCalculator;
import app.ui.widgets.DeleteConfirmListener;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.util3.BitmapUtils;
import app.util3.BlurHelper;
import app.util3.FileUriUtils;
import app.util3.FileUtil;
import app.util3.ImageFileFactory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.view.DialogAddCategory;

import qnet.note.app.R;

public class PhotoEditActivity extends EditBaseActivity {

    @Override
    public void onNegative() {
        // Logs the click and opens the picture picker with the "crop" tag; the editor itself stays
        // open.
        AnalyticsLogger.getOrCreate().logUserEvent("photo_edit_dialog_click");
        PicPickerLauncher.launchPicker(this, App.userConfig, "crop");
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume while ads can be shown, the locking dialog is dismissed; the empty catch
        // absorbs failures such as a null confirmDialog when setupHooks skipped creating it.
        if (App.canShowAds()) {
            try {
                this.confirmDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public Bitmap loadSourceBitmap() {
        String imagePath;
        ImageSource imageSource;
        Bitmap bitmapFromImageSource;
        Intent intent = getIntent();
        // Returns null when there is no intent, no IMAGE_URI extra, or no resolvable path for a
        // non-content URI.
        if (intent == null) {
            return null;
        }
        Uri uri = (Uri) intent.getParcelableExtra("IMAGE_URI");
        if (uri == null) {
            return null;
        }
        imagePath = FileUtil.getPathFromUri(this, uri);
        // A content URI is still loaded when no file path resolves; every other scheme needs a
        // path.
        if (TextUtils.isEmpty(imagePath) && !"content".equalsIgnoreCase(uri.getScheme())) {
            imageSource = null;
        } else {
            String scheme = uri.getScheme();
            switch (scheme) {
                case "file":
                    imageSource = new FileImageSource(uri);
                    break;
                case "asset":
                    imageSource = new AssetImageSource(this, uri);
                    break;
                case "content":
                    imageSource = new ContentImageSource(uri);
                    break;
                default:
                    // Unknown schemes fall back to the content source, the same as "content".
                    imageSource = new ContentImageSource(uri);
                    break;
            }
        }
        if (imageSource == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // First pass decodes bounds only, filling outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        imageSource.decode(options);
        int width = options.outWidth;
        // Images at or under 1024 keep sample size 1; a width of 3000 gives round(2.93) = 3, which
        // is passed to SampleSizeCalculator.
        if (width > 1024) {
            options.inSampleSize = SampleSizeCalculator.calculateSampleSize(Math.round((width * 1.0f) / 1024.0f));
        }
        int height = options.outHeight;
        if (height > 1024) {
            // Math.max lets the height only raise the sample size, so the side that needs more
            // reduction wins.
            options.inSampleSize = Math.max(options.inSampleSize, SampleSizeCalculator.calculateSampleSize(Math.round((height * 1.0f) / 1024.0f)));
        }
        // Second pass decodes real pixels with the chosen sample size.
        options.inJustDecodeBounds = false;
        // The rotation angle comes from imagePath, not from the decoded stream.
        if (BitmapUtils.getExifRotation(imagePath) != 0) {
            bitmapFromImageSource = BitmapUtils.rotateBitmapByAngle(BitmapUtils.getExifRotation(imagePath), imageSource.decode(options));
        } else {
            bitmapFromImageSource = imageSource.decode(options);
        }
        return bitmapFromImageSource;
    }

    private void setResultWithFile(File file) {
        Intent intent = new Intent();
        intent.putExtra("edit_images", FileUriUtils.toContentUri(file));
        intent.putExtra("edit_images_where", "PhotoEditActivity");
        // -1 is Activity.RESULT_OK; the result carries a content URI for the file and a tag naming
        // this screen.
        setResult(-1, intent);
        finish();
    }

    /**
     * Static route into the private setResultWithFile for callers outside this class.
     */
    public static void finishWithImage(PhotoEditActivity photoEditActivity, File file) {
        photoEditActivity.setResultWithFile(file);
    }

    @Override
    public void redo() {
        DrawMode drawMode = this.photoView.getMode();
        // Only doodle, marker pen and mosaic modes act on redo; other modes ignore it.
        if (drawMode == DrawMode.DOODLE || drawMode == DrawMode.MARKPEN) {
            this.photoView.redoDoodle();
        } else if (drawMode == DrawMode.MOSAIC) {
            this.photoView.redoDoodle();
        }
    }

    @Override
    public void undo() {
        DrawMode drawMode = this.photoView.getMode();
        // Mosaic undo goes through revertMosaic instead of the doodle history; other modes do
        // nothing.
        if (drawMode == DrawMode.DOODLE || drawMode == DrawMode.MARKPEN) {
            this.photoView.undoDoodle();
        } else if (drawMode == DrawMode.MOSAIC) {
            this.photoView.revertMosaic();
        }
    }

    @Override
    public void onPositive() {
        // Closes the editor only while ads cannot be shown; otherwise this positive action leaves
        // the screen open.
        if (!App.canShowAds()) {
            finish();
        }
    }

    @Override
    public void cancelEdit() {
        final PhotoEditActivity photoEditActivity = this;
        // Only the confirm path finishes, without setting a result, so the caller gets the default
        // canceled result.
        DialogAddCategory.instance.showCustomConfirmDialog(this, R.string.fz, notepad.jishiben.riji.R.string.d0, R.string.fy, new DeleteConfirmListener() {
            @Override
            public void confirmDelete() {
                photoEditActivity.finish();
            }

            @Override
            public void doNothing() {
            }
        });
    }

    @Override
    public void rotatePhoto(boolean left) {
        this.photoView.rotate(left);
    }

    @Override
    public void setPaintSize(int size) {
        this.photoView.setPenColor(size);
    }

    @Override
    public void onTextConfirmed(PaintTextInfo paintTextInfo) {
        this.photoView.addText(paintTextInfo);
    }

    @Override
    public void saveImage() {
        File file = ImageFileFactory.createImageFile(this, ".jpeg");
        // A null file makes the method return without setting a result or finishing.
        if (file != null) {
            String absolutePath = file.getAbsolutePath();
            if (!TextUtils.isEmpty(file.getAbsolutePath())) {
                // The bottom panel shows a saving label before the render and write begin.
                this.bottomPanel.setVisibility(View.VISIBLE);
                this.alphaLabel.setText(getResources().getString(R.string.ia) + "...");
                Bitmap bitmap = this.photoView.getResultBitmap();
                // opacity holds the preview's alpha, so a 30% slider (alpha 0.7) gives 70 percent.
                if (this.opacity < 1.0f) {
                    bitmap = BitmapUtils.applyAlphaPercent(bitmap, Math.round(this.opacity * 100.0f));
                }
                // Zero or negative brightness skips BlurHelper.blurBitmap entirely.
                if (this.brightness > 0) {
                    bitmap = BlurHelper.blurBitmap(getApplicationContext(), bitmap, this.brightness);
                }
                // A null bitmap from rendering, alpha or blur skips the write and ends in the
                // cancel below.
                if (bitmap != null) {
                    FileOutputStream fileOutputStream = null;
                    boolean saved = false;
                    try {
                        fileOutputStream = new FileOutputStream(absolutePath);
                        // JPEG at quality 90. PhotoSaveTask runs only after a successful write.
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is closed in finally so a failed compress does not leak the
                        // file handle.
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (saved) {
                        runOnUiThread(new PhotoSaveTask(this, file));
                        // The task has set the saved picture as the result; a cancel below would replace it
                        return;
                    }
                }
            }
            // Reached for an empty path, a null bitmap or a failed write: RESULT_CANCELED (0),
            // then close.
            setResult(0);
            finish();
        }
    }

    @Override
    public void setDrawMode(DrawMode drawMode) {
        this.photoView.getMode();
        this.photoView.setMode(drawMode);
        // After the mode changes, updatePanelForMode refreshes the panels for the new mode.
        updatePanelForMode();
        DrawMode drawMode2 = DrawMode.CLIP;
    }

    @Override
    public void setupHooks() {
        super.setupHooks();
        AnalyticsLogger.getOrCreate().logUserEvent("edit_pic_edit_show");
        AnalyticsLogger.getOrCreate().logUserEvent("photo_edit_dialog_show");
        // The locking dialog appears only when ads cannot be shown and the build is not premium;
        // the activity is passed as its listener.
        if (!App.canShowAds() && !App.isPremiumBuild()) {
            this.confirmDialog = DialogAddCategory.instance.showLockingDialog(this, this);
        }
        // The custom_bg extra opens straight into the edit controls.
        if (getIntent().getBooleanExtra("custom_bg", false)) {
            showEditControls();
        }
    }

    /**
     * Swaps the drawing bar for the footer bar and reveals the main layout.
     */
    private void showEditControls() {
        drawBar.setVisibility(View.GONE);
        footerBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
    }
}
