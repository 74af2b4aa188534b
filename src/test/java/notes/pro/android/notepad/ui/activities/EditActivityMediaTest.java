/*
 * Drives the note editor under Robolectric to record audio, attach sketches, camera photos and
 * shared images, browse and delete pictures in the gallery, pick a font and add a bullet, then
 * checks what the saved note holds. Most tests open editors through the shared Editors helper, act
 * on views found by resource id, leave with exit and read the single stored note back with only().
 * freshFolders runs before each test to give it a new database and freshly resolved FileProvider
 * roots. closeScreens hands every screen the helper tracks to closeAll afterwards, including
 * controllers a test adds to its opened list by hand.
 */
package notes.pro.android.notepad.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.pridelor.libbase.libvipinfo.VipInfoManager;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.FreshDatabases;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;
import qnet.note.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static notes.pro.android.notepad.ui.activities.Editors.detail;
import static notes.pro.android.notepad.ui.activities.Editors.exit;
import static notes.pro.android.notepad.ui.activities.Editors.only;
import static org.robolectric.Shadows.shadowOf;

/** The editor's media and font jobs, started as the list starts the editor. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityMediaTest {
    /**
     * JUnit builds a new instance of the class for each test, so the list of screens this helper
     * tracks starts empty every time.
     */
    private final Editors editors = new Editors();

    /** A new database, and FileProvider's roots found again: each test has its own data folders. */
    @Before
    public void freshFolders() throws Exception {
        // Opened first, so the editor started later in the test writes to an empty store and
        // only() finds just the note this test made.
        FreshDatabases.open();
        // FileProvider keeps the roots it resolved for each authority in this static map, which
        // outlives a test; emptying it makes the next URI be built from the current test's
        // folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void closeScreens() {
        // Every screen opened during the test is closed here, so none is still running when the
        // next test starts.
        editors.closeAll();
    }

    /** Records a clip with the editor's Record tool: start, then finish. */
    private static void record(EditActivity a) {
        // The record button opens a dialog, which is taken as the latest one shown; nothing else
        // may open a dialog between the click and that lookup.
        detail(a).mBottomBar.findViewById(R.id.ac_).performClick();
        Dialog record = ShadowDialog.getLatestDialog();
        record.findViewById(R.id.mc).performClick(); // start
        record.findViewById(R.id.mb).performClick(); // finish
    }

    @Test
    public void recordedClipIsAttachedAndPlays() {
        // Granted up front: without the permission the record button asks for the microphone
        // instead, as recordButtonAsksForTheMicrophoneFirst checks, and no record dialog opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every source a player loads is given a 3000 ms length and a 0 ms preparation delay, so
        // the shadow player can prepare and play the clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Each player created from here on is collected, and the test reaches the editor's player
        // through this list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        EditActivity a = editors.open(null, 0);
        detail(a).content.setText("memo");
        record(a);
        exit(a);
        // The clip is stored as the first attachment of the saved note, with the AMR audio type.
        assertEquals("audio/amr", ((Attachment) only().getAttachmentsList().get(0)).getMime_type());

        // The saved note is opened again in a new editor, where the clip's row is built.
        a = editors.open(only(), 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the clips are listed 500 ms after the note
        // Taps the clip's play control; one more second of main looper lets the player start.
        a.findViewById(R.id.xz).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Any collected player may be the editor's, so isPlaying is ORed over all of them and one
        // playing is enough.
        boolean playing = false;
        for (MediaPlayer p : players) {
            playing |= p.isPlaying();
        }
        assertTrue(playing);
    }

    @Test
    public void byNightARecordingFillsItsRowAndItsTimeReadsOnTheNote() {
        // Set before the editor opens, so it is drawn in dark colours from its first frame.
        App.userConfig.setThemeState(1); // Dark theme
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EditActivity a = editors.open(null, 0);
        detail(a).content.setText("memo");
        record(a);
        exit(a);
        a = editors.open(only(), 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the clips are listed 500 ms after the note
        TextView time = a.findViewById(R.id.y0);
        // The bar row must be as wide as the row two levels above the time, so the bars fill it.
        assertEquals(((View) time.getParent().getParent()).getWidth(), a.findViewById(R.id.xy).getWidth()); // all 32 bars
        int note = ((ColorDrawable) a.editContainer.getBackground()).getColor();
        // 4.5 is the WCAG contrast ratio for normal text; the time's colour is measured against
        // the editor container's background, which must be a ColorDrawable for the cast to work.
        assertTrue(ColorUtils.calculateContrast(time.getCurrentTextColor(), note) >= 4.5);
    }

    /** Draws in the draw screen the editor's draw button opens, as far as its result. */
    private static void sketch(EditActivity a) {
        detail(a).mBottomBar.findViewById(R.id.ng).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The draw screen is not run: its request is answered with RESULT_OK and the URI held in
        // SketchFragmentNew.sketchUri, under the extra edit_draws.
        ShadowActivity.IntentForResult draw = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(draw.intent, Activity.RESULT_OK, new Intent().putExtra("edit_draws", SketchFragmentNew.sketchUri));
        // One more second lets the editor handle the result before the caller's next step.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void sketchDrawnAfterARecordingIsAttachedToo() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a finger uses the screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EditActivity a = editors.open(null, 0);
        detail(a).content.setText("memo");
        // Focus is kept on the text, so each attachment is added while the text field is being
        // edited.
        detail(a).content.requestFocus();
        // Sketch, recording, sketch: the second sketch follows a recording, and all three must be
        // saved, 3 attachments in all.
        sketch(a);
        record(a);
        sketch(a);
        exit(a);
        assertEquals(3, only().getAttachmentsList().size());
    }

    @Test
    public void recordButtonAsksForTheMicrophoneFirst() {
        EditActivity a = editors.open(null, 0);
        detail(a).mBottomBar.findViewById(R.id.ac_).performClick();
        // One looper pass sends the permission request; RECORD_AUDIO was not granted in this test,
        // so the editor must ask for it.
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void imageTappedInTheEditorOpensTheGalleryWhichSharesAndDeletesIt() throws Exception {
        // A real 4x4 PNG in the app's files folder, so the editor can read the shared image from a
        // file URI.
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cleared, so the editor builds its note from the share intent and not from a note left in
        // this static field.
        MainActivity.editingNote = null;
        // Started as another app's share would start it: ACTION_SEND with the image as
        // EXTRA_STREAM. The controller is built by hand, so it is added to opened for closeAll.
        ActivityController<EditActivity> c = Robolectric.buildActivity(EditActivity.class, new Intent(Intent.ACTION_SEND)
                .setClass(RuntimeEnvironment.getApplication(), EditActivity.class)
                .setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png))).setup();
        editors.opened.add(c);
        EditActivity a = c.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        detail(a).content.setText("photo");
        RecyclerView pictures = a.findViewById(R.id.sc);
        // The first cell of the pictures list is the shared image.
        pictures.getChildAt(0).performClick();
        c.pause(); // the gallery covers the editor, which saves the note on a pool thread meanwhile
        // Fifty rounds of a 10 ms sleep and a looper pass, about half a second, give the pool
        // thread time to save the note and post back to the main thread.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The gallery is started for a result; its intent is replayed below into a real gallery
        // controller.
        Intent shown = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(QnetGalleryActivity.class.getName(), shown.getComponent().getClassName());

        App.userConfig.setPicGuideShow(true); // the guide bubble bounces until it is seen
        ActivityController<QnetGalleryActivity> g = Robolectric.buildActivity(QnetGalleryActivity.class, shown).setup();
        editors.opened.add(g);
        QnetGalleryActivity gallery = g.get();
        // One page, for the one image.
        assertEquals(1, gallery.mViewPager.getAdapter().getCount());
        gallery.mShareView.performClick();
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The image is shared as a content URI, not as the file URI it arrived with.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        gallery.mDeleteView.performClick();
        // The latest dialog is the delete confirmation; confirming it finishes the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.g7).performClick();
        assertTrue(gallery.isFinishing());

        // Resumed so the editor takes in the deletion before it is left; the saved note then has
        // no attachments.
        c.resume();
        exit(a);
        assertEquals(0, only().getAttachmentsList().size());
    }

    @Test
    public void aPageDeletedAfterASwipeLeavesShareOnThePageNowShown() throws Exception {
        // Three 4x4 PNGs, a, b and c, become the attachments of one note, which the gallery reads
        // from its static note field.
        ArrayList<Attachment> pictures = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures.add(new Attachment(Uri.fromFile(png), "image/png"));
        }
        Note note = new Note();
        note.setAttachmentsList(pictures);
        GalleryActivity.note = note; // as the editor hands its note over
        App.userConfig.setPicGuideShow(true);
        ActivityController<QnetGalleryActivity> g = Robolectric.buildActivity(QnetGalleryActivity.class,
                new Intent().putExtra("gallery_clicked_image", 0)).setup();
        editors.opened.add(g);
        QnetGalleryActivity gallery = g.get();
        // A finger swipes from the first page to the second.
        View pager = gallery.mViewPager;
        float y = pager.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The finger goes down at 80% of the width, makes six moves of 10% each every 20 ms down
        // to 20%, and lifts at 20% after 140 ms. This fast leftward drag over 60% of the width
        // moves the pager one page on.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() * 0.8f, y, 0));
        for (int i = 1; i <= 6; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, pager.getWidth() * (0.8f - 0.1f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, pager.getWidth() * 0.2f, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Index 1: b.png is shown.
        assertEquals(1, gallery.mViewPager.getCurrentItem());

        gallery.mDeleteView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.g7).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After b is deleted, the pager stays at index 1, now c.png, and the title reads 2/2, the
        // second of the two pictures left.
        assertEquals(1, gallery.mViewPager.getCurrentItem());
        assertEquals("2/2", gallery.getSupportActionBar().getTitle().toString());
        gallery.mShareView.performClick();
        Uri shared = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        // Share must send the page now shown, c.png; the shared URI is the failure message.
        assertTrue(shared.toString(), shared.getPath().endsWith("c.png"));
        // deletedUris is a static list that the gallery fills; clearing it keeps this test's
        // deletions out of later tests.
        GalleryActivity.deletedUris.clear();
    }

    @Test
    public void fontPickedInTheFontDialogIsKept() {
        EditActivity a = editors.open(null, 0);
        detail(a).content.setText("hello");
        detail(a).mBottomBar.findViewById(R.id.rc).performClick();
        Dialog fonts = ShadowDialog.getLatestDialog();
        RecyclerView list = fonts.findViewById(R.id.rf);
        ShadowLooper.idleMainLooper(); // the dialog's first frame
        View scroll = (View) list.getParent().getParent(); // the colours and fonts, above Cancel and OK
        // The scroll area holding the colours and fonts must be as tall as the list's parent, so
        // no font row is cut off.
        assertEquals("fonts cut", ((View) list.getParent()).getHeight(), scroll.getHeight());
        // The second font row is picked; the saved note must then name lobstertwo.ttf.
        list.getChildAt(1).performClick();
        fonts.findViewById(R.id.mg).performClick();
        exit(a);
        assertEquals("lobstertwo.ttf", only().getFontName());
        Typeface shown = detail(editors.open(only(), 0)).content.getTypeface();
        // On reopening, the text's typeface must come from that font file, as read through the
        // shadow's font description.
        assertEquals("lobstertwo.ttf", shadowOf(shown).getFontDescription().getFamilyName());
    }

    @Test
    public void bulletedNoteIsUnchangedBySavingAgain() {
        EditActivity a = editors.open(null, 0);
        EditText content = detail(a).content;
        content.setText("milk");
        content.requestFocus();
        // The cursor is at 0 in the focused text, so the bullet tool acts on the first line.
        content.setSelection(0);
        detail(a).mBottomBar.findViewById(R.id.gd).performClick();
        exit(a);
        String saved = only().getContent();
        a = editors.open(only(), 0);
        detail(a).title.setText("list");
        exit(a);
        // Reopening the note, changing only its title and saving again must leave the bulleted
        // content string as it was.
        assertEquals(saved, only().getContent());
    }

    @Test
    public void photoTakenWithTheCameraBecomesAnAttachment() throws Exception {
        EditActivity a = editors.open(null, 0);
        // The forced subscriber state is reset in finally, even if a click throws, so later tests
        // run without it.
        VipInfoManager.getInstance().setForceVip(true); // the camera is offered to subscribers
        try {
            detail(a).mBottomBar.findViewById(R.id.id_if).performClick();
            // The latest dialog is the choice of picture source; this row takes the camera.
            ShadowDialog.getLatestDialog().findViewById(R.id.bm).performClick();
        } finally {
            VipInfoManager.getInstance().setForceVip(false);
        }
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera would write to the EXTRA_OUTPUT URI. The test writes a JPEG itself into the
        // app's external files folder, named by that URI's last path segment.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(a.getExternalFilesDir(null), output.getLastPathSegment()))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the editor must rely on the URI it handed out.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        exit(a);
        Attachment photo = (Attachment) only().getAttachmentsList().get(0);
        assertEquals("image/jpeg", photo.getMime_type());
        // The attachment keeps exactly the URI handed to the camera, with the type image/jpeg.
        assertEquals(output, photo.getUri());
    }
}
