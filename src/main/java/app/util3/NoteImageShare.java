/*
 * Builds share intents for a note's text, image and audio attachments and renders a whole note
 * into a PNG that is then shared. For the image, runNoteImageTask hands its arguments to a
 * NoteStyleTask run through App.runInBackground. createNoteImage leads to buildNoteImage, which
 * works in two passes. The first pass adds up an estimated height from the title, text layouts,
 * attachment grids and bottom stickers, then allocates a bitmap at least one screen tall. The
 * second pass paints the background chosen by sticky type, a bottom watermark, then the date,
 * title, body, attachments and editor texts onto one canvas. The draw helpers share one TextPaint
 * and one canvas, and none of them calls canvas.restore(). Each helper resets the typeface, size
 * and color it needs, but every translate stacks on the earlier ones, so their call order fixes
 * where everything lands.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.neopixl.pixlui.components.edittext.EditText;
import com.youth.banner.util.BannerUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.proxy.CommonProxy;
import notes.pro.android.notepad.utils.ScreenUtils;

import app.theme.model.WidgetItem;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.prefs.ThemeConfig;
import checklist.widget.core.base.views.ChecklistView;
import app.common.util.log.Logger;

public class NoteImageShare {

    /**
     * Shares a plain-text invitation through a chooser. The subject comes from one string
     * resource, and the body is another resource formatted with that subject and a store link.
     */
    public static void shareText(Context context) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        String string = context.getResources().getString(R.string.az);

        intent.putExtra(Intent.EXTRA_SUBJECT, string);
        // The running app's package name goes into the link. The referrer value is percent-encoded
        // ("%3D" for '='), so it travels as a single query parameter value.
        String shareMsg = "https://qnet/store/apps/details?id=" + context.getPackageName() +
                "&referrer=utm_source%3Duser_share";
        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(qnet.note.app.R.string.nq, string, shareMsg));
        launchContextIntent(context, Intent.createChooser(intent, context.getResources().getText(qnet.note.app.R.string.qf)));
    }

    /**
     * Shares only JPEG and PNG attachments. With one attachment, it sends that attachment's URI
     * and MIME type, or shows a toast if the type is anything else. With several attachments, it
     * sends every matching URI. With no attachments, neither branch runs, yet the chooser is still
     * started with a bare intent. Every attachment must have a non-null MIME type, because equals
     * is called on it directly.
     */
    public static void shareAttachments(Note note, Activity activity) {
        Intent i = new Intent();
        if (note.getAttachmentsList().size() == 1) {
            i.setAction(Intent.ACTION_SEND);
            // Only the first element is examined here, so a single non-image attachment leads to
            // the toast and an intent with no type or stream.
            Attachment attachment = (Attachment) note.getAttachmentsList().get(0);
            if (attachment.getMime_type().equals("image/jpeg")
                    || attachment.getMime_type().equals("image/png")) {
                i.setType(attachment.getMime_type());
                i.putExtra(Intent.EXTRA_STREAM, FileUriUtils.attachmentToUri(attachment));
            } else {
                Toast.makeText(App.instance2, qnet.note.app.R.string.a0o, Toast.LENGTH_SHORT).show();
            }
        } else if (note.getAttachmentsList().size() > 1) {
            i.setAction(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> uris = new ArrayList<>();
            // Used as a set of the distinct image MIME types found; the Boolean values are never
            // read.
            HashMap<String, Boolean> cache = new HashMap<>();

            // The double cast treats the raw list as attachments without building a new list. An
            // element of another class would throw ClassCastException inside this loop.
            for (Attachment a : (List<Attachment>) (List) note.getAttachmentsList()) {
                if (a.getMime_type().equals("image/jpeg")
                        || a.getMime_type().equals("image/png")) {
                    uris.add(FileUriUtils.attachmentToUri(a));
                    cache.put(a.getMime_type(), true);
                }
            }
            if (cache.isEmpty()) {
                Toast.makeText(App.instance2, qnet.note.app.R.string.a0o, Toast.LENGTH_SHORT).show();
            } else {
                i.setType(cache.size() > 1 ? "*/*" : (String) cache.keySet().toArray()[0]);
            }
            // This also runs when nothing matched, so the extra is then an empty list.
            i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        launchActivityIntent(activity, Intent.createChooser(i,
                activity.getResources().getString(R.string.a0g)));
    }

    /**
     * Any failure from Typeface.createFromFile, such as a missing or unreadable file, is
     * swallowed, and the paint keeps whatever typeface it already had.
     */
    public static void setFontFromFile(TextPaint textPaint, File file) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromFile(file);
            textPaint.setTypeface(typeface);
        } catch (Exception e) {
        }
    }

    /**
     * Public entry point that forwards every argument unchanged to buildNoteImage, which does the
     * layout, drawing, saving and UI-thread hand-off.
     */
    public static void createNoteImage(
            final Note note,
            EditText note_title,
            final List<Attachment> attachmentList,
            List<AttachmentEditor> mAttachmentEditorList,
            View mChecklistView, String mNoteFont,
            FontBean mFontBean,
            EditText note_text,
            Activity activity,
            TextView note_date_tv) {
        buildNoteImage(note, note_title, attachmentList, mAttachmentEditorList, mChecklistView,
                mNoteFont, mFontBean, note_text, activity, note_date_tv);
    }

    /**
     * Draws each attachment editor's text and then its images onto the shared canvas. Fonts
     * resolve in one of three ways: a non-local FontBean loads from the internal files directory,
     * a local one loads from assets, and a null one uses the default asset font. The color is a
     * translucent white when the note's sticky color is in ThemeConfig.backgroundNames, and a dark
     * tone otherwise. buildNoteImage passes its attachment width here as imageWidth.
     */
    public static void drawChecklistItems(Canvas canvas, int imageWidth,
                                          TextPaint paint, Note mCurrentNote,
                                          String mNoteFont, FontBean mFontBean,
                                          List<AttachmentEditor> mAttachmentEditorList) {
        Typeface typeface;
        paint.setAntiAlias(true);
        if (mFontBean != null) {
            if (!mFontBean.isLocal()) {
                setFontFromFile(paint, new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/" + mFontBean.getFontName()));
            } else {
                paint.setTypeface(Typeface.createFromAsset(App.instance2.getAssets(), mFontBean.getFontName()));
            }
        } else {
            typeface = Typeface.createFromAsset(App.instance2.getAssets(), "moarope.ttf");
            paint.setTypeface(typeface);
        }
        // The eight-digit strings are ARGB, so the first pair is the alpha.
        paint.setColor(Color.parseColor(ThemeConfig.backgroundNames.contains(mCurrentNote.getStickyColor())
                ? "#b9FFFFFF"
                : "#001C30"));
        paint.setTextSize(BannerUtils.dp2px(17));
        for (int i = 0; i < mAttachmentEditorList.size(); i++) {
            StaticLayout sl;
            Editable editable = mAttachmentEditorList.get(i).getEditable();
            int textHeight = 0;
            // Empty or null editables skip the layout, so textHeight stays 0 and the images are
            // drawn at the current origin.
            if (editable != null && editable.toString().length() > 0) {
                canvas.save();
                sl = createStaticLayout(editable, 0, editable.toString().length(), paint, imageWidth, 1.2f);
                textHeight = sl.getHeight();
                // This runs after save() with no restore, so each non-empty editor pushes the
                // origin down 15dp for every later editor. The text's own height is not added to
                // the translation.
                canvas.translate(0, BannerUtils.dp2px(15));
                sl.draw(canvas);
            }
            // The measured text height goes to the image drawer as its height argument, rather
            // than into a canvas translation.
            int attachmentHeight = textHeight;
            drawAttachmentImages(mAttachmentEditorList.get(i).getAttachmentList(), canvas, attachmentHeight, imageWidth);
        }
    }

    /**
     * Thin public wrapper that shares an already saved PNG URI.
     */
    public static void shareImageUri(Uri uri, Activity activity) {
        sendImageUri(uri, activity);
    }

    /**
     * Sends one PNG stream with a caption taken from a string resource, followed by two spaces,
     * through a chooser.
     */
    private static void sendImageUri(Uri uri, Activity activity) {
        String string = App.instance2.getResources().getString(qnet.note.app.R.string.a0k);
        Intent i = new Intent();
        i.setAction(android.content.Intent.ACTION_SEND);
        i.setType("image/png");
        i.putExtra(Intent.EXTRA_TEXT, string + "  ");
        i.putExtra(Intent.EXTRA_STREAM, uri);
        launchActivityIntent(activity, Intent.createChooser(i, activity.getResources().getString(R.string.a0g)));
    }

    /**
     * Both paths yield a layout over the text. A spacing multiplier of 0 or less falls back to
     * 1.1. On API 23+ the builder honours the start..end range and pads the top and bottom. The pre-23
     * constructor lays out the whole text without padding, so heights can differ slightly
     * between the two paths.
     */
    public static StaticLayout createStaticLayout(CharSequence text, int start, int end, TextPaint textPaint, int width, float spacingMult) {
        // For example, 0 or -1 becomes 1.1, while the 1.2 used across this class passes through
        // unchanged.
        float lineSpacing = spacingMult <= 0.0f ? 1.1f : spacingMult;
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The extra spacing is 0, so line height is scaled purely by the multiplier.
            // Include-pad adds the font's top and bottom padding to the height.
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, start, end, textPaint, width).setAlignment(alignment).setLineSpacing(0.0f, lineSpacing).setIncludePad(true);
            builder.setMaxLines(Integer.MAX_VALUE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Fallback-font line spacing is switched on only when the app targets API 28 or
                // higher, following the app's declared target rather than the device's version.
                builder.setUseLineSpacingFromFallbacks(App.instance2.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P);
            }
            return builder.build();
        }
        return new StaticLayout(text, textPaint, width, alignment, lineSpacing, 0.0f, false);
    }

    /**
     * Returns a bitmap of the view's current look, or null when there is no drawing cache and the
     * view has zero width or height.
     */
    public static Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Log.e("mmee", "share createBitmap: " + view.getDrawingCache());
        Bitmap bitmap = null;
        // The cache is switched off only when a cached bitmap was obtained and copied through
        // Bitmap.createBitmap.
        if (view.getDrawingCache() != null) {
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
        }
        Log.e("mmee", "share createBitmap1: " + view.getHeight() + "  " + view.getWidth());
        // Fall back to drawing the view directly when no drawing cache was available
        if (bitmap == null && view.getHeight() > 0 && view.getWidth() > 0) {
            bitmap = drawViewToBitmap(view, view.getWidth(), view.getHeight());
        }
        return bitmap;
    }

    /**
     * Draws the note body below the title and returns true only for a checklist note with
     * non-empty text. A plain-text note or empty text returns false. For a checklist, the live
     * view is snapshotted and pasted right-aligned. For plain text, an 18dp layout is drawn 40dp
     * below the current origin.
     */
    public static boolean drawContentText(Canvas canvas,
                                          int imageWidth,
                                          TextPaint paint, Note mCurrentNote,
                                          String mNoteFont, FontBean mFontBean,
                                          EditText editText,
                                          View mChecklistView) {
        Typeface typeface;
        // The emptiness test uses the text field even for checklists, so a checklist is drawn only
        // when that field holds text.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            if (mCurrentNote.isChecklist()) {
                // checklistview
                canvas.save();
                // This 25dp shift to the right is undone after the paste, so the checklist sits
                // 25dp further right than left is computed to be.
                canvas.translate(BannerUtils.dp2px(25), 0);
                ChecklistView mChecklistView1 = (ChecklistView) mChecklistView;
                Bitmap bitmapDrawable = viewToBitmap(mChecklistView1);
                if (bitmapDrawable != null) {
                    Rect rectSrc = new Rect(0, 0, bitmapDrawable.getWidth(),
                            bitmapDrawable.getHeight());
                    // Example at 3x density: imageWidth 1000 and a 900px bitmap give left = 1000 -
                    // 900 - 36 = 64. The 75px pre-shift then moves it to x = 139.
                    int left = imageWidth - bitmapDrawable.getWidth() -
                            (int) BannerUtils.dp2px(12);
                    int top = (int) BannerUtils.dp2px(45);
                    Rect rectDec = new Rect(left, top,
                            bitmapDrawable.getWidth() + left, top + bitmapDrawable.getHeight());
                    canvas.drawBitmap(bitmapDrawable, rectSrc, rectDec, null);
                    // Moves back to the original x and down past the checklist plus 31dp, matching
                    // the 31dp that buildNoteImage adds to its height estimate for checklists.
                    canvas.translate(-BannerUtils.dp2px(25), bitmapDrawable.getHeight()
                            + BannerUtils.dp2px(31));
                } else {
                    // With no snapshot, only the horizontal shift is undone, so later content
                    // stays at the same height.
                    canvas.translate(-BannerUtils.dp2px(25), 0);
                }
                return true;
            } else {
                paint.setTextSize(BannerUtils.dp2px(18));
                paint.setAntiAlias(true);
                if (mFontBean != null) {
                    if (!mFontBean.isLocal()) {
                        setFontFromFile(paint, new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/" + mFontBean.getFontName()));
                    } else {
                        paint.setTypeface(Typeface.createFromAsset(App.instance2.getAssets(), mFontBean.getFontName()));
                    }
                } else {
                    typeface = Typeface.createFromAsset(App.instance2.getAssets(), "moarope.ttf");
                    paint.setTypeface(typeface);
                }
                paint.setColor(Color.parseColor(ThemeConfig.backgroundNames.contains(mCurrentNote.getStickyColor()) ?
                        "#b9FFFFFF" : "#001C30"));
                canvas.save();
                Editable editable = editText.getEditableText();
                // The end index comes from getText() while the layout runs over getEditableText();
                // both read the same field content.
                StaticLayout sl = createStaticLayout(editable, 0, editText.getText().toString().length(), paint, imageWidth, 1.2f);
                canvas.translate(0, BannerUtils.dp2px(40));
                sl.draw(canvas);
            }

        }
        return false;
    }

    /**
     * Estimates the needed height, allocates the bitmap and paints everything onto it in a fixed
     * order. It then saves the result as a timestamped PNG and posts an ImageSaveRunnable with the
     * resulting URI to the activity's UI thread. The raw list parameters are cast to their element
     * types where they are used.
     */
    private static void buildNoteImage(final Note currentNote, EditText note_title,
                                       final List attachmentList, List mAttachmentEditorList,
                                       View mChecklistView, String mNoteFont, FontBean mFontBean,
                                       EditText note_text, Activity activity, TextView note_date_tv) {
        // The image is always one screen wide. The screen height is the minimum height, and it
        // only grows when the estimate below needs more.
        int imageWidth = ScreenUtils.getScreenWidth();
        int maxHeight = ScreenUtils.getScreenHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        TextPaint textPaint1 = new TextPaint();
        textPaint1.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint1.setAntiAlias(true);

        textPaint1.setTextSize(BannerUtils.dp2px(22));
        String textColor = "#DE000000";
        textPaint1.setColor(Color.parseColor(textColor));

        TextPaint textPaint2 = new TextPaint();
        textPaint2.setAntiAlias(true);
        textPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint2.setTextSize(BannerUtils.dp2px(18));
        textPaint2.setColor(Color.parseColor(textColor));
        // Running estimate of the content height, starting with a 20dp top margin.
        int note_image_top = (int) BannerUtils.dp2px(20);

        int noteTextPadding = (int) BannerUtils.dp2px(20);
        // The text width is taken here, before noteTextPadding may be reassigned for the title, so
        // a title never narrows the body text. For example, 1080px at 3x gives 1080 - 2*60 = 960.
        int strLength = imageWidth - noteTextPadding * 2;
        int contentPadding = (int) BannerUtils.dp2px(15);
        int attachLength = imageWidth - contentPadding * 2;
        // A title reserves the larger of 40dp and the title view's current on-screen height.
        if (!TextUtils.isEmpty(currentNote.getTitle())) {
            noteTextPadding = (int) BannerUtils.dp2px(40);
            if (note_title.getHeight() > noteTextPadding) {
                noteTextPadding = note_title.getHeight();
            }
            note_image_top += noteTextPadding;
        }
        // Sticky type 0 reserves 82dp for the header area, while every other type reserves 25dp.
        note_image_top += (int) BannerUtils.dp2px(currentNote.getStickyType() == 0 ? 82 : 25);
        note_image_top += getAttachmentGridHeight(attachmentList, attachLength);
        // Editor grids are counted only when the editor has attachments and a RecyclerView, but
        // the drawing pass later draws every editor's list.
        for (int j = 0; j < mAttachmentEditorList.size(); j++) {
            if (((AttachmentEditor) mAttachmentEditorList.get(j)).getAttachmentCount() > 0
                    && ((AttachmentEditor) mAttachmentEditorList.get(j)).getRecyclerView() != null) {
                note_image_top += getAttachmentGridHeight(((AttachmentEditor) mAttachmentEditorList.get(j)).getAttachmentList(),
                        attachLength);
            }
        }

        int contentHeight = 0;
        if (currentNote.isChecklist()) {
            // The checklist's on-screen height plus 31dp stands in for measured text in checklist
            // notes.
            note_image_top += mChecklistView.getHeight() + (int) BannerUtils.dp2px(31);
        } else {
            textPaint2.setTextSize(BannerUtils.dp2px(18));
            // For measuring, mNoteFont is tried as an asset name (or the default asset font). If
            // that load throws and a FontBean exists, the downloaded font file is used. Otherwise
            // the paint keeps its current typeface.
            String typeFacePath = "moarope.ttf";
            if (!TextUtils.isEmpty(mNoteFont)) {
                typeFacePath = mNoteFont;
            }
            try {
                textPaint2.setTypeface(Typeface.createFromAsset(App.instance2.getAssets(), typeFacePath));
            } catch (Exception e) {
                if (mFontBean != null) {
                    textPaint2.setTypeface(Typeface.createFromFile(FileUtil.getInternalFilesDir().getAbsolutePath() + "/" + mFontBean.getFontName()));
                }
            }
            Editable note_text2 = note_text.getEditableText();
            // Measured at the same width and 1.2 spacing that drawContentText uses, so the
            // estimate tracks the drawn body. contentHeight is also passed later to
            // drawFullAttachments.
            StaticLayout layoutEmotion = createStaticLayout(note_text2, 0, note_text.getText().toString().length(), textPaint2, strLength, 1.2f);
            contentHeight = layoutEmotion.getHeight();
            note_image_top += contentHeight;
            for (int i = 0; i < mAttachmentEditorList.size(); i++) {
                // Only non-null editables add height here; empty ones still add the padded height
                // of an empty layout.
                if (((AttachmentEditor) mAttachmentEditorList.get(i)).getEditable() != null) {
                    note_image_top += createStaticLayout(((AttachmentEditor) mAttachmentEditorList.get(i)).getEditable(), 0,
                            ((AttachmentEditor) mAttachmentEditorList.get(i)).getEditable().toString().length(), textPaint2,
                            strLength, 1.2f).getHeight();
                }
            }
        }

        // Types 7 and 9 reserve room for the matching item's thumbnail, scaled to the full image
        // width.
        if (currentNote.getStickyType() == 7
                || currentNote.getStickyType() == 9) {
            Drawable drawable = DrawableLoader.loadDrawable(activity, EditBgUtil.Companion.getMatchingItem(currentNote.getStickyColor(), currentNote.getStickyType())
                    .getThumbUrl());
            if (drawable != null) {
                Bitmap mButtomBitmap = BitmapUtils.getBitmapFromDrawable(drawable);
                // Keeps the aspect ratio. For example, a 600x300 thumbnail at width 1080 adds 300
                // * 1080 / 600 = 540.
                int stickerBottom = (int) (mButtomBitmap.getHeight() * imageWidth * 1.0f / mButtomBitmap.getWidth());
                note_image_top += stickerBottom;
            }
        }

        // Adds 100dp of bottom margin and keeps the larger of that and the screen height. For
        // example, screen 2000 and estimate 2100 give 2100 + 300 = 2400 at 3x density.
        int imageHeight = note_image_top + (int) BannerUtils.dp2px(100);
        if (imageHeight >= maxHeight) {
            maxHeight = imageHeight;
        }
        // ARGB_8888 takes four bytes per pixel, so 1080x2400 needs about 10.4 million bytes.
        Bitmap note_Bitmap = Bitmap.createBitmap(imageWidth, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(note_Bitmap);
        Paint myPaint = new Paint();
        String backgroundId;
        // Background drawing depends on the note's sticky type
        if (currentNote.getStickyType() != 0
                && currentNote.getStickyType() != 10) {
            if (currentNote.getStickyType() == 1) {
                BitmapUtils.drawPaletteGradient(canvas, note_Bitmap, myPaint, currentNote.getStickyColor());
            } else if (currentNote.getStickyType() == 6
                    || currentNote.getStickyType() == 2) {
                WidgetItem widgetBundle = EditBgUtil.Companion.getMatchingItem(currentNote.getStickyColor(), currentNote.getStickyType());
                // Types 6 and 2 start from opaque white. A widget with a subtitle and a plain key
                // is tiled by key. Gradient keys get a palette gradient from the widget title and
                // the "line_white" overlay. Everything else uses the sticky color itself as the
                // image name.
                note_Bitmap.eraseColor(Color.parseColor("#FFFFFFFF"));
                canvas.save();
                if (!TextUtils.isEmpty(widgetBundle.getSubtitle())
                        && !TextUtils.isEmpty(widgetBundle.getKey())
                        && !widgetBundle.getKey().contains("small")
                        && !widgetBundle.getKey().contains("graident_line")) {
                    BitmapUtils.drawTiledNamedImage(canvas, maxHeight, imageWidth, widgetBundle.getKey(), activity);
                } else {
                    if (!TextUtils.isEmpty(widgetBundle.getSubtitle())
                            && !TextUtils.isEmpty(widgetBundle.getKey())
                            && widgetBundle.getKey().startsWith("graident")) {
                        BitmapUtils.drawPaletteGradient(canvas, note_Bitmap, myPaint, widgetBundle.getTitle());
                        backgroundId = "line_white";
                    } else {
                        backgroundId = currentNote.getStickyColor();
                    }
                    BitmapUtils.drawTiledNamedImageHeight(canvas, maxHeight, imageWidth, strLength, activity, backgroundId);
                }
            } else if (currentNote.getStickyType() == 7) {
                // Type 7 is chosen by the sticky color's name. Every case except "landscape_bg_03"
                // then gets the matching thumbnail at the top, the same image whose height was
                // reserved earlier.
                if ("landscape_bg_03".equalsIgnoreCase(currentNote.getStickyColor())) {
                    BitmapUtils.drawDefaultGradient(canvas, note_Bitmap, myPaint);
                } else {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(activity, currentNote.getStickyColor());
                    if ("img_special34_bg".equalsIgnoreCase(currentNote.getStickyColor())) {
                        BitmapUtils.drawTiledDrawable(bitmapDrawable, canvas, maxHeight, imageWidth);
                    } else if ("img_special25_bg".equalsIgnoreCase(currentNote.getStickyColor())
                            || "img_special26_bg".equalsIgnoreCase(currentNote.getStickyColor())) {
                        String skyName;
                        String skyBottomName;
                        if ("img_special25_bg".equalsIgnoreCase(currentNote.getStickyColor())) {
                            skyName = "dark_blue_sky";
                            skyBottomName = "dark_blue_sky_bottom";
                        } else {
                            skyName = "light_blue_sky";
                            skyBottomName = "light_blue_sky_bottom";
                        }
                        BitmapUtils.drawScaledDrawableWidth(canvas, bitmapDrawable, DrawableLoader.loadDrawable(activity, skyName),
                                maxHeight, imageWidth);
                        BitmapUtils.drawDrawableTop(canvas, DrawableLoader.loadDrawable(activity, skyBottomName), maxHeight, imageWidth);
                    } else if ("img_special32_bg".equalsIgnoreCase(currentNote.getStickyColor())) {
                        // The canvas is cleared first so the translucent-free vertical gradient
                        // covers the full bitmap height from the top to the bottom.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        myPaint.setShader(new LinearGradient(0, 0, 0, note_Bitmap.getHeight(),
                                Color.parseColor("#CBCCEB"), Color.parseColor("#E4D1E7"), Shader.TileMode.CLAMP));
                        canvas.drawRect(new RectF(0, 0, note_Bitmap.getWidth(), note_Bitmap.getHeight()), myPaint);
                    } else if ("img_special31_bg".equalsIgnoreCase(currentNote.getStickyColor())) {
                        note_Bitmap.eraseColor(Color.parseColor("#D8F2F4"));
                    } else if ("img_special33_bg".equalsIgnoreCase(currentNote.getStickyColor())) {
                        note_Bitmap.eraseColor(Color.parseColor("#F6EFE8"));
                    } else if ("img_special27_bg".equalsIgnoreCase(currentNote.getStickyColor())) {
                        note_Bitmap.eraseColor(Color.parseColor("#AEE2F6"));
                    } else {
                        BitmapUtils.drawTiledDrawable(bitmapDrawable, canvas, maxHeight, imageWidth);
                    }
                    BitmapUtils.drawScaledDrawableTop(canvas, DrawableLoader.loadDrawable(activity,
                            EditBgUtil.Companion.getMatchingItem(currentNote.getStickyColor(), 7).getThumbUrl()), maxHeight, imageWidth);
                }
            } else if (currentNote.getStickyType() == 5
                    || currentNote.getStickyType() == 3) {
                // Types 5 and 3 accept either a literal "#" color or a tiled paper image.
                // "type301" is the default, and two image paths of the matching item select other
                // tiles.
                if (currentNote.getStickyColor().startsWith("#")) {
                    note_Bitmap.eraseColor(Color.parseColor(currentNote.getStickyColor()));
                } else {
                    backgroundId = "type301";
                    WidgetItem widget = EditBgUtil.Companion.getMatchingItem(currentNote.getStickyColor(), 3);
                    if ("img_special24_bg".equalsIgnoreCase(widget.getImagePath())) {
                        backgroundId = "type302";
                    } else if ("grid_bg_img_paper_bg01".equalsIgnoreCase(widget.getImagePath())) {
                        backgroundId = "grid_bg_img_paper_bg01";
                    }
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(activity, backgroundId);
                    BitmapUtils.drawTiledDrawable(bitmapDrawable, canvas, maxHeight, imageWidth);
                }

                // After the background, type 5 adds its thumbnail through drawDrawableTop, while
                // type 3 places a bottom sticker.
                if (currentNote.getStickyType() == 5) {
                    String stickColor = EditBgUtil.Companion.getMatchingItem(currentNote.getStickyColor(), 5)
                            .getThumbUrl();
                    Drawable topDrawable = DrawableLoader.loadDrawable(activity, stickColor);
                    BitmapUtils.drawDrawableTop(canvas, topDrawable, maxHeight, imageWidth);
                } else if (currentNote.getStickyType() == 3) {
                    WidgetItem widgetItem = EditBgUtil.Companion.getMatchingItem(currentNote.getStickyColor(), 3);
                    drawStickerBottom(widgetItem, canvas, maxHeight, imageWidth, activity);
                }
            } else if (currentNote.getStickyType() == 4) {
                // Type 4 tiles the item's image, draws the image named by its description, then
                // adds the bottom sticker.
                WidgetItem widgetItem = EditBgUtil.Companion.getMatchingItem(currentNote.getStickyColor(), 4);
                Drawable topDrawable = DrawableLoader.loadDrawable(activity, widgetItem.getImagePath());
                BitmapUtils.drawTiledDrawable((BitmapDrawable) topDrawable,
                        canvas, maxHeight, imageWidth);
                BitmapUtils.drawNamedImage(canvas, maxHeight, imageWidth, widgetItem.getDescription(), activity);

                drawStickerBottom(widgetItem, canvas, maxHeight, imageWidth, activity);
            } else if (currentNote.getStickyType() == 9) {
                WidgetItem widgetItem = EditBgUtil.Companion.getMatchingItem(currentNote.getStickyColor(), 9);
                // Type 9 fills with a color or tiles an image only when the item has an image
                // path. The named image and the thumbnail are drawn in either case.
                if (!TextUtils.isEmpty(widgetItem.getImagePath())) {
                    if (widgetItem.getImagePath().startsWith("#")) {
                        note_Bitmap.eraseColor(Color.parseColor(widgetItem.getImagePath()));
                    } else {
                        Drawable drawable = DrawableLoader.loadDrawable(activity, widgetItem.getImagePath());
                        BitmapUtils.drawTiledDrawable((BitmapDrawable) drawable,
                                canvas, maxHeight, imageWidth);
                    }

                }
                BitmapUtils.drawNamedImage(canvas, maxHeight, imageWidth, widgetItem.getDescription(), activity);

                Drawable topDrawable = DrawableLoader.loadDrawable(activity, widgetItem.getThumbUrl());
                // Four thumbnail names are placed as bottom stickers; every other thumbnail goes
                // through drawDrawableTop.
                if (!"img_special_easter04_bottom".equalsIgnoreCase(widgetItem.getThumbUrl())
                        && !"img_special_pet04".equalsIgnoreCase(widgetItem.getThumbUrl())
                        && !"img_shopping_bottom17".equalsIgnoreCase(widgetItem.getThumbUrl())
                        && !"img_special_music02".equalsIgnoreCase(widgetItem.getThumbUrl())) {
                    BitmapUtils.drawDrawableTop(canvas, topDrawable, maxHeight, imageWidth);
                } else {
                    drawStickerBottom(widgetItem, canvas, maxHeight, imageWidth, activity);
                }
            }
        } else if (!TextUtils.isEmpty(currentNote.getStickyColor())) {
            backgroundId = currentNote.getStickyColor();
            List<String> list;
            // Type 10 always uses a fixed color key, whatever the note's sticky color is.
            if (currentNote.getStickyType() == 10) {
                list = ThemeConfig.gradientForColor("#B3FCDD86");
            } else {
                list = ThemeConfig.gradientForColor(backgroundId);
            }
            // A null list draws no background.
            if (list != null) {
                // The first list entry fills the whole bitmap and the second fills a 48dp strip
                // drawn at y = 0. Any exception, such as a bad color string or a list with fewer
                // than two entries, replaces everything with one fixed fallback color.
                try {
                    note_Bitmap.eraseColor(Color.parseColor(list.get(0)));
                    Bitmap mButtomBitmap = Bitmap.createBitmap(imageWidth, ScreenUtils.dpToPx(48),
                            Bitmap.Config.ARGB_8888);
                    mButtomBitmap.eraseColor(Color.parseColor(list.get(1)));
                    canvas.save();
                    Rect mFootSrc = new Rect(0, 0, imageWidth, ScreenUtils.dpToPx(48));
                    Rect mFootDes = new Rect(0, 0, imageWidth, ScreenUtils.dpToPx(48));
                    canvas.drawBitmap(mButtomBitmap, mFootSrc, mFootDes, null);
                } catch (Exception e) {
                    note_Bitmap.eraseColor(Color.parseColor("#B394C8FF"));
                }
            }
        }


        // The watermark is stretched to the image width with its aspect ratio kept, then pinned to
        // the bitmap's bottom edge. For example, a 720x120 resource at width 1080 gives wmTop 180
        // and a scale of 1.5 on both axes.
        Bitmap bitmap1 = BitmapFactory.decodeResource(App.instance2.getResources(), qnet.note.app.R.drawable.acs);
        int wmTop = (int) (bitmap1.getHeight() * imageWidth * 1.0f / bitmap1.getWidth());
        float widthScale = imageWidth * 1.0f / bitmap1.getWidth();
        float heightScale = wmTop * 1.0f / bitmap1.getHeight();
        Bitmap water_bitmap = BitmapUtils.scaleBitmap(bitmap1, widthScale, heightScale);
        if (water_bitmap != null) {
            Rect source = new Rect(0, 0, imageWidth, wmTop);
            // The destination spans the last wmTop rows, so anything drawn later at the bottom
            // paints over the watermark.
            Rect dest = new Rect(0, maxHeight - wmTop, imageWidth, maxHeight);
            canvas.drawBitmap(water_bitmap, source, dest, null);
            canvas.save();
        }
        // The order matters because translations accumulate. The date moves the origin 15dp right
        // and 16 or 25dp down, the title moves a further 50 or 31dp, and the body then moves
        // another 40dp.
        drawNoteDate(textPaint2, canvas, currentNote, note_date_tv, mFontBean);

        drawNoteTitle(canvas, textPaint2, currentNote, mNoteFont, mFontBean, currentNote.getTitle());

        // The body is laid out at strLength to match the height estimate, while the attachments
        // and editor texts below use attachLength.
        drawContentText(canvas, strLength, textPaint2, currentNote, mNoteFont, mFontBean, note_text, mChecklistView);

        // contentHeight is 0 for checklist notes, because the measuring branch runs only for plain
        // text.
        drawFullAttachments(attachmentList, canvas, contentHeight, attachLength, currentNote);

        drawChecklistItems(canvas, attachLength, textPaint2, currentNote, mNoteFont, mFontBean, mAttachmentEditorList);

        canvas.save();
        canvas.translate(-BannerUtils.dp2px(12), 0);
        // Locale.US keeps the digits ASCII on every device. The millisecond field makes repeated
        // shares produce distinct file names.
        String dateText = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS",
                Locale.US).format(Calendar.getInstance().getTime());
        String fileName = "EasyNotes_" + dateText + "widget_new.png";
        Uri imageUri = FileUtil.saveBitmap(App.instance2, note_Bitmap, fileName);
        // The saved URI, which may be whatever saveBitmap returns on failure, is handed to the
        // activity's UI thread for sharing.
        activity.runOnUiThread(new ImageSaveRunnable(imageUri, activity));
    }

    /**
     * Lays the view out at (0, 0) with the given size before drawing it, which sets the live
     * view's bounds to that size.
     */
    private static Bitmap drawViewToBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Draws the title in fake bold at 22dp, using the same font rules and a white or black tone
     * depending on backgroundNames. The title is then moved down 50dp for type 0 or 31dp
     * otherwise, relative to wherever the date left the origin.
     */
    public static void drawNoteTitle(Canvas canvas, TextPaint paint, Note mCurrentNote, String mNoteFont,
                                     FontBean mFontBean, String noteTitle) {
        Typeface typeface;
        if (!TextUtils.isEmpty(noteTitle)) {
            paint.setTextSize(BannerUtils.dp2px(22));
            if (mFontBean != null) {
                if (!mFontBean.isLocal()) {
                    setFontFromFile(paint, new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/" + mFontBean.getFontName()));
                } else {
                    paint.setTypeface(Typeface.createFromAsset(App.instance2.getAssets(), mFontBean.getFontName()));
                }
            } else {
                typeface = Typeface.createFromAsset(App.instance2.getAssets(), "moarope.ttf");
                paint.setTypeface(typeface);
            }
            paint.setFakeBoldText(true);
            paint.setColor(Color.parseColor(ThemeConfig.backgroundNames.contains(mCurrentNote.getStickyColor()) ?
                    "#DEFFFFFF" : "#DE000000"));
            canvas.save();
            StaticLayout sl = createStaticLayout(noteTitle, 0, noteTitle.length(), paint,
                    (int) (paint.measureText(noteTitle) + 0.9), 1.0f);
            canvas.translate(0, BannerUtils.dp2px(mCurrentNote.getStickyType() == 0 ? 50 : 31));
            sl.draw(canvas);
        }
        // Reset outside the if so the shared paint is never left bold for the body text, even when
        // there is no title.
        paint.setFakeBoldText(false);
    }

    /**
     * Draws the date text in a muted tone at 15dp. It translates with no save, so its 15dp left
     * offset becomes the left margin for everything drawn after it.
     */
    public static void drawNoteDate(TextPaint paint, Canvas canvas,
                                    Note currentNote, TextView note_date_tv, FontBean mFontBean) {
        Typeface typeface;
        boolean contains = ThemeConfig.backgroundNames.contains(currentNote.getStickyColor());
        String dateColor = "#B3001C30";
        if (contains) {
            dateColor = "#8AFFFFFF";
        }
        paint.setColor(Color.parseColor(dateColor));
        paint.setTextSize(BannerUtils.dp2px(15));
        if (mFontBean != null) {
            if (!mFontBean.isLocal()) {
                setFontFromFile(paint, new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/" + mFontBean.getFontName()));
            } else {
                typeface = Typeface.createFromAsset(App.instance2.getAssets(), mFontBean.getFontName());
                paint.setTypeface(typeface);
            }
        } else {
            typeface = Typeface.createFromAsset(App.instance2.getAssets(), "moarope.ttf");
            paint.setTypeface(typeface);
        }
        // The layout is only as wide as the date text, using the same +0.9 truncation as the
        // title.
        StaticLayout sl = NoteImageShare.createStaticLayout(note_date_tv.getText().toString(), 0,
                note_date_tv.getText().toString().length(), paint, (int) (paint.measureText(note_date_tv.getText().toString()) + 0.9), 1.0f);
        if (currentNote.getStickyType() == 0) {
            canvas.translate(BannerUtils.dp2px(15), BannerUtils.dp2px(16));
        } else {
            canvas.translate(BannerUtils.dp2px(15), BannerUtils.dp2px(25));
        }
        sl.draw(canvas);
    }

    public static void runNoteImageTask(Note currentNote, EditText note_title, EditText note_text,
                                        Activity activity, RecyclerView note_attachment_rv,
                                        List<AttachmentEditor> mAttachmentEditorList, View mChecklistView,
                                        String mNoteFont, FontBean mFontBean, TextView note_date_tv,
                                        List<Attachment> attachmentList) {
        // The arguments are reordered into the constructor's order; the RecyclerView parameter is
        // not among them.
        App.runInBackground(new NoteStyleTask(currentNote, note_title, attachmentList, mAttachmentEditorList,
                mChecklistView, mNoteFont, mFontBean, note_text, activity,
                note_date_tv));
    }

    /**
     * Saves the given bitmap as a timestamped PNG and shares it at once on the calling thread,
     * with the same caption and chooser title as sendImageUri.
     */
    public static void shareMedalImage(Activity activity, Bitmap bitmap) {
        String dateText = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS",
                Locale.US).format(Calendar.getInstance().getTime());
        String fileName = "EasyNotes_" + dateText + "_medal.png";
        Uri imageUri = FileUtil.saveBitmap(App.instance2, bitmap, fileName);
        String string = App.instance2.getResources().getString(qnet.note.app.R.string.a0k);
        Intent i = new Intent();
        i.setAction(android.content.Intent.ACTION_SEND);
        i.setType("image/png");
        i.putExtra(Intent.EXTRA_TEXT, string + "  ");
        i.putExtra(Intent.EXTRA_STREAM, imageUri);
        launchActivityIntent(activity, Intent.createChooser(i,
                activity.getResources().getString(R.string.a0g)));
    }

    /**
     * Places the item's thumbnail at its natural pixel size, 35dp above the bitmap's bottom edge.
     * Three names are pinned left and all others right. For example, width 1080, a 400x300 bitmap
     * and maxHeight 2200 at 3x give top 1795 and rect (680, 1795, 1080, 2095). A null drawable
     * draws nothing.
     */
    private static void drawStickerBottom(WidgetItem item, Canvas canvas, int maxHeight,
                                          int imageWidth, Activity activity) {
        Drawable netDrawable = DrawableLoader.loadDrawable(activity, item.getThumbUrl());
        if (netDrawable != null) {
            canvas.save();
            Bitmap mButtomBitmap = BitmapUtils.getBitmapFromDrawable(netDrawable);
            Rect mFootSrc = new Rect(0, 0, mButtomBitmap.getWidth(),
                    mButtomBitmap.getHeight());
            Rect mFootDes;
            int top = maxHeight - mButtomBitmap.getHeight() - (int) BannerUtils.dp2px(35);
            if ("img_special24_img".equalsIgnoreCase(item.getThumbUrl())
                    || TextUtils.equals("img_special_shopping11_n", item.getThumbUrl())
                    || "img_special_pet01".equalsIgnoreCase(item.getThumbUrl())) {
                mFootDes = new Rect(0, top,
                        mButtomBitmap.getWidth(), top + mButtomBitmap.getHeight());
            } else {
                mFootDes = new Rect(imageWidth - mButtomBitmap.getWidth(), top,
                        imageWidth, top + mButtomBitmap.getHeight());
            }

            canvas.drawBitmap(mButtomBitmap, mFootSrc, mFootDes, null);
        }
    }

    /**
     * Delegates to CommonProxy, which returns the pixel height of the attachment grid for the
     * given width.
     */
    private static int getAttachmentGridHeight(List<Attachment> attachmentList, int imageWidth) {
        return CommonProxy.getGridImageHeight(attachmentList, imageWidth);
    }

    /**
     * Logs a fixed debug line, then starts the activity. A null intent is ignored after the log.
     */
    public static void launchContextIntent(Context contex, Intent intent) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        contex.startActivity(intent);
    }

    /**
     * Same as launchContextIntent but started from an Activity, so no new-task flag is involved.
     */
    public static void launchActivityIntent(Activity activity, Intent intent) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Delegates to CommonProxy; the height argument is the editor's text height from
     * drawChecklistItems.
     */
    private static void drawAttachmentImages(List<Attachment> attachmentList, Canvas canvas, int attachmentHeight, int imageWidth) {
        CommonProxy.drawBaseViewImage(attachmentList, canvas, attachmentHeight, imageWidth);
    }

    /**
     * Delegates to CommonProxy, passing contentHeight from the measuring pass as the height
     * argument.
     */
    private static void drawFullAttachments(List<Attachment> attachmentList, Canvas canvas, int attachmentHeight, int imageWidth, Note mCurrentNote) {
        CommonProxy.drawFullImage(attachmentList, canvas, attachmentHeight, imageWidth, mCurrentNote);
    }

    /**
     * Audio counterpart of shareAttachments that accepts only "audio/amr". With a single accepted
     * type, the map holds at most that one key, so any non-empty selection is sent as "audio/amr".
     * A toast appears when nothing matches, and the chooser is still launched.
     */
    public static void shareAudioNote(Note note, Activity activity) {
        Intent i = new Intent();
        if (note.getAttachmentsList().size() == 1) {
            i.setAction(Intent.ACTION_SEND);
            Attachment attachment = (Attachment) note.getAttachmentsList().get(0);
            if (attachment.getMime_type().equals("audio/amr")) {
                i.setType(attachment.getMime_type());
                i.putExtra(Intent.EXTRA_STREAM, FileUriUtils.attachmentToUri(attachment));
            } else {
                Toast.makeText(App.instance2, qnet.note.app.R.string.a0p, Toast.LENGTH_SHORT).show();
            }
        } else if (note.getAttachmentsList().size() > 1) {
            i.setAction(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> uris = new ArrayList<>();
            HashMap<String, Boolean> cache = new HashMap<>();
            for (Attachment a : (List<Attachment>) (List) note.getAttachmentsList()) {
                if (a.getMime_type().equals("audio/amr")) {
                    uris.add(FileUriUtils.attachmentToUri(a));
                    cache.put(a.getMime_type(), true);
                }
            }
            if (cache.isEmpty()) {
                Toast.makeText(App.instance2, qnet.note.app.R.string.a0p, Toast.LENGTH_SHORT).show();
            } else {
                i.setType(cache.size() > 1 ? "*/*" : (String) cache.keySet().toArray()[0]);
            }
            i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        launchActivityIntent(activity, Intent.createChooser(i,
                activity.getResources().getString(R.string.a0g)));
    }

}
