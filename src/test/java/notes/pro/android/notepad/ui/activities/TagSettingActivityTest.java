/*
 * Tests TagSettingActivity and TagNotesActivity. Tags live in App.userConfig as one
 * comma-separated string, and each note stores its own comma-separated tags. The tests add, rename
 * and delete tags through the screen's dialogs and row popup menus, then check both the stored tag
 * list and the notes' tags. Another test opens a tag's note list to check that its rows lay out
 * visibly, and a third checks that a rename touches only exact matches.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class TagSettingActivityTest {

    @Before
    public void setUp() {
        // Empties the database before every test, so the only notes are the ones each test saves.
        BackupAndRestoreActivityTest.emptyDatabase();
    }

    /**
     * Saves a note with the given comma-separated tags and empty content, returning the saved copy
     * with its id.
     */
    private static Note tagged(String title, String tags) {
        Note note = new Note();
        note.setTitle(title);
        note.setTags(tags);
        note.setContent("");
        return BackupAndRestoreActivityTest.save(note);
    }

    /** Types the text into the tag dialog shown last and presses its OK. */
    private static void answer(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // null skips typing, for a dialog that only needs confirming.
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.q4)).setText(text);
        }
        dialog.findViewById(notepad.jishiben.riji.R.id.g7).performClick();
        BackupAndRestoreActivityTest.idle();
    }

    /** Opens the more menu of a tag row and picks one of its items. */
    private static void menu(RecyclerView list, int row, int item) throws Exception {
        // row is a child index of the RecyclerView, so it counts rows on screen, not adapter
        // positions.
        list.getChildAt(row).findViewById(R.id.edit_cate).performClick();
        // Takes the most recent popup window shown anywhere in the application, which is the menu
        // just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        BackupAndRestoreActivityTest.idle();
    }

    @Test
    public void tagsAreAddedRenamedAndDeletedWithTheirNotes() throws Exception {
        // Seeds the stored list with a trailing comma.
        App.userConfig.setTags("work,home,");
        Note work = tagged("Report", "work");
        Note home = tagged("Dishes", "home");
        TagSettingActivity activity = Robolectric.buildActivity(TagSettingActivity.class).setup().get();
        BackupAndRestoreActivityTest.idle();

        activity.addView.performClick();
        answer("travel");
        // After an add, the stored string has no trailing comma.
        assertEquals("work,home,travel", App.userConfig.getTags());

        RecyclerView list = activity.mCateListView;
        // Row 0 is "work"; it is renamed before row 1, "home", is deleted, so the row indices
        // still match.
        menu(list, 0, notepad.jishiben.riji.R.id.menu_rename);
        answer("job");
        menu(list, 1, notepad.jishiben.riji.R.id.menu_delete);
        answer(null);
        // After rename and delete, the list again ends with a comma: "job,travel,".
        assertEquals("job,travel,", App.userConfig.getTags());
        assertEquals("job", DbHelper.getInstance().getNote(work.get_id()).getTags());
        // Deleting a tag leaves its note with an empty tag string rather than removing the note.
        assertEquals("", DbHelper.getInstance().getNote(home.get_id()).getTags());

        // A tag's row opens the list of its notes.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The row opens TagNotesActivity with the tag name in the "tags" extra.
        assertEquals("job", opened.getStringExtra("tags"));
        TagNotesActivity notes = Robolectric.buildActivity(TagNotesActivity.class, opened).setup().get();
        BackupAndRestoreActivityTest.idle();
        // Only "Report" carries "job", so the list has one item.
        assertEquals(1, notes.notesRecycleView.getAdapter().getItemCount());
    }

    @Test
    public void aTagsNotesShowBelowItsToolbar() throws Exception {
        tagged("Report", "work");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TagNotesActivity.class).putExtra("tags", "work");
        TagNotesActivity notes = Robolectric.buildActivity(TagNotesActivity.class, open).setup().get();
        BackupAndRestoreActivityTest.idle();
        View row = notes.notesRecycleView.getChildAt(0);
        // The first row must be attached, shown and laid out with a positive height, and the empty
        // message must stay hidden.
        assertTrue(row != null && row.isShown() && row.getHeight() > 0);
        assertFalse(notes.emptyDesc.isShown());
    }

    @Test
    public void renamingATagLeavesALongerTagThatContainsItAlone() throws Exception {
        // "homework" contains "work" as a substring, so a substring replace would alter both.
        App.userConfig.setTags("work,homework,");
        Note both = tagged("Report", "homework,work");
        TagSettingActivity activity = Robolectric.buildActivity(TagSettingActivity.class).setup().get();
        BackupAndRestoreActivityTest.idle();

        menu(activity.mCateListView, 0, notepad.jishiben.riji.R.id.menu_rename);
        answer("job");
        // Only the exact tag changes and order is kept: "homework,work" becomes "homework,job".
        assertEquals("homework,job", DbHelper.getInstance().getNote(both.get_id()).getTags());
    }
}
