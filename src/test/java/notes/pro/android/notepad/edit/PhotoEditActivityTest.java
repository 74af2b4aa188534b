/*
 * Drives PhotoEditActivity under Robolectric on small PNGs written to the cache folder.
 * openOnAWhitePicture starts it the way the note editor does for a custom background. The tests
 * then click amm and read the result intent: RESULT_OK, an "edit_images_where" tag and an
 * "edit_images" content URI. Two tests decode that URI to check the opacity chosen on the a7_ seek
 * bar. A separate test draws a mosaic stroke and checks that undo followed by redo restores the
 * same bitmap.
 */
package notes.pro.android.notepad.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import app.common.core.base.photo.editor.DrawMode;

import androidx.core.content.FileProvider;

import qnet.note.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo editor as the note editor opens it for a custom background. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivityTest {

    /** FileProvider's roots found again: each test has its own data folders. */
    @Before
    public void freshFolders() throws Exception {
        // FileProvider keeps its path roots in a private static map that outlives each test, so
        // the map is cleared by reflection and the roots are rebuilt for this test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void savedPhotoGoesBackToTheEditor() throws Exception {
        ActivityController<PhotoEditActivity> c = openOnAWhitePicture();
        c.get().findViewById(R.id.amm).performClick();
        // The result is only set once work posted to the main looper has run.
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertEquals("PhotoEditActivity", shadowOf(c.get()).getResultIntent().getStringExtra("edit_images_where"));
        // The saved picture comes back as a URI extra; its pixels are checked in the opacity
        // tests.
        assertNotNull(shadowOf(c.get()).getResultIntent().getParcelableExtra("edit_images"));
        c.destroy();
    }

    /** The editor, opened on an 8x8 white picture as a custom background. */
    private static ActivityController<PhotoEditActivity> openOnAWhitePicture() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "white.png");
        // An 8x8 picture is enough for reading the centre pixel at (4, 4).
        Bitmap white = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect and the white stays exact.
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
                .putExtra("IMAGE_URI", Uri.fromFile(png)).putExtra("custom_bg", true);
        // setup() runs the activity through create, start and resume.
        ActivityController<PhotoEditActivity> c = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup();
        // Lets the picture load that the activity posts during startup finish before the test
        // acts.
        ShadowLooper.idleMainLooper();
        return c;
    }

    /**
     * Native graphics mode makes Robolectric draw and decode real pixels, which the colour check
     * below reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedPhotoHasTheOpacityChosen() throws Exception {
        ActivityController<PhotoEditActivity> c = openOnAWhitePicture();
        ((SeekBar) c.get().findViewById(R.id.a7_)).setProgress(30); // the preview shows the picture at 70%
        c.get().findViewById(R.id.amm).performClick();
        ShadowLooper.idleMainLooper();
        Uri saved = shadowOf(c.get()).getResultIntent().getParcelableExtra("edit_images");
        try (InputStream in = c.get().getContentResolver().openInputStream(saved)) {
            // The centre pixel of the decoded saved file.
            int red = Color.red(BitmapFactory.decodeStream(in).getPixel(4, 4));
            // 255 × 0.70 = 178.5, and the tolerance of 4 allows for rounding in blending and
            // encoding.
            assertTrue("red " + red, Math.abs(red - 178) <= 4); // white at 70% alpha, stored without alpha
        }
        c.destroy();
    }

    @Test
    public void redoInMosaicModeBringsBackTheUndoneTrail() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mosaic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A new ARGB_8888 bitmap is all zero, fully transparent, so the mosaic trail is the
            // only content.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
                .putExtra("IMAGE_URI", Uri.fromFile(png));
        ActivityController<PhotoEditActivity> c = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        PhotoEditActivity activity = c.get();
        activity.setDrawMode(DrawMode.MOSAIC);
        // All three events share one timestamp, which is enough for a single stroke.
        long now = SystemClock.uptimeMillis();
        // A stroke from (10,10) to (30,30) leaves one mosaic entry to undo.
        activity.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30, 30, 0));
        activity.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 30, 30, 0));
        // Kept so redo can be checked to return this very bitmap object rather than a redrawn
        // copy.
        Bitmap trail = activity.photoView.getResultBitmap();
        activity.findViewById(R.id.g8).performClick(); // undo
        activity.findViewById(R.id.g9).performClick(); // redo
        // Identity, not just equal pixels.
        assertSame(trail, activity.photoView.getResultBitmap());
        // After undo and redo, the one stroke is back on the undo stack.
        assertEquals(1, activity.photoView.getmImage().undoStack.size());
        c.destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedPhotoAtFullTransparencyIsNotSavedOpaque() throws Exception {
        ActivityController<PhotoEditActivity> c = openOnAWhitePicture();
        ((SeekBar) c.get().findViewById(R.id.a7_)).setProgress(100); // the preview hides the picture
        c.get().findViewById(R.id.amm).performClick();
        ShadowLooper.idleMainLooper();
        Uri saved = shadowOf(c.get()).getResultIntent().getParcelableExtra("edit_images");
        try (InputStream in = c.get().getContentResolver().openInputStream(saved)) {
            // The slider at 100 gives alpha 0, and 255 × 0 = 0 once alpha is dropped, so the pixel
            // must be black instead of opaque white.
            int red = Color.red(BitmapFactory.decodeStream(in).getPixel(4, 4));
            assertTrue("red " + red, red <= 4); // white at 0% alpha, stored without alpha
        }
        c.destroy();
    }
}
