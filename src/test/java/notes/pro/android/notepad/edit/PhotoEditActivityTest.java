package notes.pro.android.notepad.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import qnet.note.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The photo editor as the note editor opens it for a custom background. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivityTest {

    @Test
    public void savedPhotoGoesBackToTheEditor() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
                .putExtra("IMAGE_URI", Uri.fromFile(png)).putExtra("custom_bg", true);
        ActivityController<PhotoEditActivity> c = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        c.get().findViewById(R.id.amm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertEquals("PhotoEditActivity", shadowOf(c.get()).getResultIntent().getStringExtra("edit_images_where"));
        assertNotNull(shadowOf(c.get()).getResultIntent().getParcelableExtra("edit_images"));
        c.destroy();
    }
}
