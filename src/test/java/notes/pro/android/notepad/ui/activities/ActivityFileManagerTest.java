/*
 * Tests the attachment file manager screen against notes whose attachments are real files in the
 * app's external files directory. attach writes a file of the given size and appends a matching
 * Attachment to the note, which is then stored through DbHelper. Each test builds the screen,
 * idles background work, enters selection through tv_select, ticks one row's checkbox, deletes,
 * and confirms the latest dialog. The database is emptied before each test.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.resources.ResourceIds;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;

@RunWith(RobolectricTestRunner.class)
public class ActivityFileManagerTest {

    @Before
    public void setUp() {
        BackupAndRestoreActivityTest.emptyDatabase();
    }

    private static File attach(Note note, String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // The id is the list size plus one, so attachments get ids 1, 2, 3 in the order they are
        // added; a size of 0 still writes an empty file.
        note.getAttachmentsList().add(new Attachment(note.getAttachmentsList().size() + 1, Uri.fromFile(file), name, size, 0, "image/jpeg"));
        return file;
    }

    @Test
    public void listsAttachmentFilesAndDeletesTheSelectedOnes() throws Exception {
        Note note = new Note();
        note.setTitle("Trip");
        note.setAttachmentsList(new ArrayList<>());
        File kept = attach(note, "kept.jpg", 100);
        File deleted = attach(note, "deleted.jpg", 100);
        attach(note, "empty.jpg", 0);
        DbHelper.getInstance().updateNote(note, true);

        ActivityFileManager activity = Robolectric.buildActivity(ActivityFileManager.class).setup().get();
        BackupAndRestoreActivityTest.idle();
        RecyclerView list = activity.findViewById(ResourceIds.recycler_view);
        // Three attachments are stored but two rows are expected: the zero-byte empty.jpg is left
        // out of the list.
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(ResourceIds.tv_select).performClick();
        BackupAndRestoreActivityTest.idle();
        // The test does not fix the screen's order, so it looks up where deleted.jpg sits: row 0
        // if the first attachment's file is deleted.jpg, otherwise row 1.
        int row = activity.getAttachments().get(0).getUri().getLastPathSegment().equals("deleted.jpg") ? 0 : 1;
        ((CheckBox) list.getChildAt(row).findViewById(qnet.note.app.R.id.ad9)).setChecked(true);
        activity.findViewById(ResourceIds.iv_delete).performClick();
        // Deletion asks first, so the positive button of the latest dialog is pressed.
        BackupAndRestoreActivityTest.confirm();
        BackupAndRestoreActivityTest.idle();

        assertFalse(deleted.exists());
        assertTrue(kept.exists());
        // The row for deleted.jpg is gone from the list and its file from disk, while kept.jpg
        // stays.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void afterADeleteOneTapOnSelectStartsTheNextSelection() throws Exception {
        Note note = new Note();
        note.setTitle("Trip");
        note.setAttachmentsList(new ArrayList<>());
        attach(note, "first.jpg", 100);
        attach(note, "second.jpg", 100);
        DbHelper.getInstance().updateNote(note, true);

        ActivityFileManager activity = Robolectric.buildActivity(ActivityFileManager.class).setup().get();
        BackupAndRestoreActivityTest.idle();
        RecyclerView list = activity.findViewById(ResourceIds.recycler_view);
        activity.findViewById(ResourceIds.tv_select).performClick();
        BackupAndRestoreActivityTest.idle();
        ((CheckBox) list.getChildAt(0).findViewById(qnet.note.app.R.id.ad9)).setChecked(true);
        activity.findViewById(ResourceIds.iv_delete).performClick();
        BackupAndRestoreActivityTest.confirm();
        BackupAndRestoreActivityTest.idle();

        // After a finished delete, one tap on select must bring back the delete button; the test
        // does not tap a second time.
        activity.findViewById(ResourceIds.tv_select).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.iv_delete).getVisibility());
    }
}
