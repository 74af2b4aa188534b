/*
 * Tests the backup and restore screen under Robolectric and holds helpers that the other activity
 * tests here reuse: emptying the database, saving notes with distinct keys, idling background work
 * and confirming the latest dialog. A local backup is tapped, confirmed and awaited through the
 * static CloudBackupSync.syncRunning flag, and it must leave exactly one file in the public
 * Downloads directory. A restore answers the system chooser with that file and confirms again. The
 * tests cover a round trip into an empty install, the dark theme, the home list after a restore,
 * the storage prompt, a blocked backup, button contrast, Drive sign-in with no account and a file
 * that is not a backup.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.lib.common.core.drive.sync.CloudBackupSync;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.ui.fragments.ListFragment;
import notes.pro.android.notepad.ui.fragments.ListFragmentTest;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class BackupAndRestoreActivityTest {

    /** Presses the positive button of the dialog the screen showed last. */
    static void confirm() {
        // The cast fails with ClassCastException if the last dialog is not a MaterialDialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
    }

    /** Lets the backup or restore thread finish and its result reach the screen. */
    static void waitForSync() throws InterruptedException {
        // Polls at most 200 times at 50 ms, about 10 s, while the flag is set. The final idle
        // delivers the result posted at the end of the thread even if the flag was already clear
        // at the first check.
        for (int i = 0; i < 200 && CloudBackupSync.syncRunning; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts each test from an empty install: the database helper is a process-wide singleton
     * that outlives the application Robolectric makes for each test.
     */
    static void emptyDatabase() {
        for (String table : new String[]{"notes", "attachments", "categories"}) {
            // A null where-clause deletes every row; files on disk are left as they are.
            DbHelper.getInstance().getDatabase(true).delete(table, null, null);
        }
    }

    /**
     * Static, so it keeps rising across every test run in the same process.
     */
    private static long lastCreation;

    /** Saves a note as the editor does, each at its own creation time: that time is its key. */
    static Note save(Note note) {
        // Two saves in the same millisecond would share a key. Taking the later of the clock and
        // last+1 keeps each key strictly greater: two saves at 1000 ms get 1000 and 1001.
        lastCreation = Math.max(System.currentTimeMillis(), lastCreation + 1);
        note.setCreation(lastCreation);
        return DbHelper.getInstance().updateNote(note, true);
    }

    @Before
    public void setUp() {
        emptyDatabase();
    }

    /** Lets background work (AsyncTasks, executors) finish and its results reach the screen. */
    static void idle() throws InterruptedException {
        // Ten rounds of a 30 ms real sleep plus a 20 ms looper advance, roughly 0.3 s of each.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Taps local backup and confirms; returns the one backup file written. */
    static File backUp(Activity activity) throws InterruptedException {
        activity.findViewById(R.id.a0m).performClick();
        confirm();
        waitForSync();
        File[] backups = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertNotNull(backups);
        // Exactly one file is required, so any file already in Downloads fails this count.
        assertEquals(1, backups.length);
        return backups[0];
    }

    /** Taps local restore, picks the file in the system chooser and confirms. */
    static void restore(Activity activity, File zip) throws InterruptedException {
        activity.findViewById(R.id.a0q).performClick();
        // The restore is started for a result; the test answers it with the zip's file URI as the
        // picked data.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        confirm();
        waitForSync();
    }

    @Test
    public void localBackupIsWrittenAndRestoredIntoAnEmptyInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the backup tap goes straight to its dialog instead of asking for
        // permission.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        DbHelper db = DbHelper.getInstance();
        // A fixed id of 7 lets the restore be checked to relink the note to the same category.
        Category category = new Category(7L, "Work", "", "-1");
        db.updateCategory(category);
        File picture = new File(app.getFilesDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        Note note = new Note();
        note.setTitle("Groceries");
        note.setContent("milk");
        note.setCategory(category);
        ArrayList<Attachment> attachments = new ArrayList<>();
        attachments.add(new Attachment(Uri.fromFile(picture), "image/jpeg"));
        note.setAttachmentsList(attachments);
        db.updateNote(note, true);

        Activity activity = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        File zip = backUp(activity);

        // An empty install: no notes, no categories, no attachment files.
        emptyDatabase();
        // The attachment file is removed too, so its presence afterwards shows the restore brought
        // it back from the zip.
        picture.delete();

        restore(activity, zip);

        List<Note> notes = db.getNotesActive();
        assertEquals(1, notes.size());
        assertEquals("Groceries", notes.get(0).getTitle());
        assertEquals(Long.valueOf(7L), notes.get(0).getCategory().getId());
        assertEquals("Work", db.getCategory(7L).getName());
        assertEquals(1, notes.get(0).getAttachmentsList().size());
        // The picture is expected back at its original path, not just as a database row.
        assertTrue(picture.isFile());
    }

    @Test
    public void byNightTheRowsBackUpAndRestore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        App.userConfig.setThemeState(1); // Theme → Dark, as the settings screen sets it
        Note note = new Note();
        note.setTitle("Night");
        save(note);
        Activity activity = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        File zip = backUp(activity);
        emptyDatabase();
        restore(activity, zip);
        List<Note> notes = DbHelper.getInstance().getNotesActive();
        // Only the title is compared: the point is that the round trip still works with the dark
        // theme set.
        assertEquals("Night", notes.get(0).getTitle());
    }

    @Test
    public void homeListShowsTheRestoredNotesOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Note first = ListFragmentTest.save("first", 0);
        Note second = ListFragmentTest.save("second", 0);
        ActivityController<BackupAndRestoreActivity> backup = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup();
        File zip = backUp(backup.get());
        // The backup screen is fully torn down before home is built, so only home is open while
        // the notes are trashed.
        backup.pause().stop().destroy();
        DbHelper.getInstance().trashNote(first, true);
        // Trashed notes leave the home list empty, while the zip still holds both.
        DbHelper.getInstance().trashNote(second, true);

        // a user who has seen the one-time rating prompt
        app.getSharedPreferences("notes.pro.android.notepad_preferences", 0).edit().putBoolean("rateshow", true).commit();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ListFragmentTest.settle();
        NoteAdapter list = ListFragment.getAdapter(ListFragmentTest.page(home.get(), ListFragment.class));
        assertEquals(0, list.getItemCount());
        // Home is stopped while the restore runs on a separate screen, then restarted, as a user
        // would come back to it.
        home.pause().stop();
        restore(Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get(), zip);
        home.restart().resume();
        ListFragmentTest.settle();
        // The adapter is fetched again after the return rather than reusing the earlier reference.
        list = ListFragment.getAdapter(ListFragmentTest.page(home.get(), ListFragment.class));
        assertEquals(2, list.getItemCount());
        ListFragmentTest.forgetLoginListeners();
    }

    @Test
    public void theStoragePromptAsksOnceAndTheNextTapsGoOn() {
        for (String title : new String[]{"a", "b"}) {
            Note note = new Note();
            note.setTitle(title);
            save(note);
        }
        Activity activity = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        activity.findViewById(R.id.a0m).performClick();
        // Without the permission, the first tap only requests WRITE_EXTERNAL_STORAGE.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Once granted, backup opens its dialog and restore opens the chooser, with no second
        // prompt.
        activity.findViewById(R.id.a0m).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.a0q).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aLocalBackupThatCannotRunIsReportedAsFailedNotSaved() {
        Note note = new Note();
        note.setTitle("a");
        save(note);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity activity = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        // Setting the static flag makes the backup find a sync already running; the finally block
        // clears it so later tests are not blocked.
        CloudBackupSync.syncRunning = true; // another backup or restore is still running
        try {
            activity.findViewById(R.id.a0m).performClick();
            confirm();
            ShadowLooper.idleMainLooper();
        } finally {
            CloudBackupSync.syncRunning = false;
        }
        assertEquals(activity.getString(R.string.xq), ShadowToast.getTextOfLatestToast());
        // The toast must be xq, and the status text must not read o_.
        assertNotEquals(activity.getString(R.string.o_), ((TextView) activity.findViewById(R.id.a0s)).getText().toString());
    }

    @Test
    public void theBackupDialogsButtonsReadOnItsWhite() {
        Note note = new Note();
        note.setTitle("a");
        save(note);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity activity = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        activity.findViewById(R.id.a0m).performClick();
        ShadowLooper.idleMainLooper(); // the dialog colours its buttons once shown
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        for (WhichButton which : new WhichButton[]{WhichButton.POSITIVE, WhichButton.NEGATIVE}) {
            int text = DialogActionExtKt.getActionButton(dialog, which).getCurrentTextColor();
            // 4.5:1 is the WCAG AA contrast minimum for normal text, checked here against white
            // for both buttons.
            assertTrue(ColorUtils.calculateContrast(text, Color.WHITE) >= 4.5);
        }
    }

    @Test
    public void driveButtonsReachGoogleSignInAndStopWithoutAnAccount() {
        Activity activity = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        // All six rows, Drive and local, must carry their labels.
        SettingActivityNewTest.showsLabelledRows(activity, R.id.e6, R.id.eh, R.id.es, R.id.aig, R.id.a0m, R.id.a0q);
        for (int row : new int[]{R.id.eh, R.id.es, R.id.e6}) {
            activity.findViewById(row).performClick();
            ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
            // Each of the three Drive rows starts the Google sign-in screen with request code
            // 20011.
            assertEquals(20011, signIn.requestCode);
            assertTrue(signIn.intent.getComponent().getClassName().contains("SignInHubActivity"));
            // Signing in fails without an account: no backup, restore or account is started.
            shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
            ShadowLooper.idleMainLooper();
            assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
            // Neither a new Intent nor a running sync may follow the cancelled sign-in.
            assertEquals(false, CloudBackupSync.syncRunning);
        }
        // After the three cancelled sign-ins, e8 must read xo.
        assertEquals(activity.getString(R.string.xo), ((TextView) activity.findViewById(R.id.e8)).getText().toString());
    }

    private static boolean shows(android.view.View view, String text) {
        // Depth-first search over the view tree for a TextView whose text equals the given one.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aBackupNeedsNotesAndAFileThatIsNoBackupIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity activity = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        activity.findViewById(R.id.a0m).performClick();
        // With no notes saved, a backup tap only shows the bm toast.
        assertEquals(activity.getString(R.string.bm), ShadowToast.getTextOfLatestToast());
        File[] written = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // listFiles returns null when the directory does not exist, so null is accepted as
        // "nothing written".
        assertTrue(written == null || written.length == 0);

        // The name ends in .zip, but the bytes are plain text.
        File notABackup = new File(app.getFilesDir(), "notes.zip");
        try (FileOutputStream out = new FileOutputStream(notABackup)) {
            out.write("not a zip".getBytes());
        }
        activity.findViewById(R.id.a0q).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notABackup)));
        confirm();
        waitForSync();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.y6)));
        // The y6 error must appear somewhere in the latest dialog, and nothing may be imported.
        assertEquals(0, DbHelper.getInstance().getNotesActive().size());
    }
}
