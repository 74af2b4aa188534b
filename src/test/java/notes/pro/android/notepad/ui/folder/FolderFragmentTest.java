/*
 * Checks the folders page on the home screen: each section row shows a note count, and tapping a
 * row opens DataMainActivity listing only that section's notes. It reuses ListFragmentTest's
 * helpers to reset the database singleton before each test and drop login listeners after it. The
 * same helpers save notes, start home, find a page fragment and wait for the loaders.
 */
package notes.pro.android.notepad.ui.folder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.DataMainActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.fragments.ListFragment;
import notes.pro.android.notepad.ui.fragments.ListFragmentTest;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class FolderFragmentTest {

    @After
    public void forgetListeners() throws Exception {
        ListFragmentTest.forgetLoginListeners();
    }

    @Before
    public void freshDatabase() throws Exception {
        ListFragmentTest.resetDatabase();
    }

    @Test
    public void foldersCountEachSectionAndOpenIt() throws Exception {
        Note archived = ListFragmentTest.save("archived", 0);
        archived.setArchived(true);
        // Saves the archived flag, so after the next two saves the database holds one archived
        // note and two active ones.
        DbHelper.getInstance().updateNote(archived, true);
        ListFragmentTest.save("active", 0);
        ListFragmentTest.save("other", 0);
        MainActivity main = ListFragmentTest.startMain();
        FolderFragment folders = ListFragmentTest.page(main, FolderFragment.class);
        RecyclerView entries = folders.getView().findViewById(R.id.rv_entry_list);
        // Measuring and laying out by hand, at 1000 by 2000 px, makes the list create child rows
        // to read and click.
        entries.measure(0, 0);
        entries.layout(0, 0, 1000, 2000);

        // Rows: all notes, favourites, archive, trash, categories, tags; the count shows in tv_title.
        View archive = entries.getChildAt(2);
        // The all-notes row counts 2, because the archived note is left out; the archive row
        // counts 1.
        assertEquals("2", ((TextView) entries.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1", ((TextView) archive.findViewById(R.id.tv_title)).getText().toString());

        archive.performClick();
        // Tapping the archive row starts the section screen instead of changing the home list.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DataMainActivity.class.getName(), opened.getComponent().getClassName());
        // The section screen is built from the started intent, so it gets the extras the folder
        // row set.
        DataMainActivity section = Robolectric.buildActivity(DataMainActivity.class, opened).setup().get();
        ListFragmentTest.settle();
        NoteAdapter shown = ListFragment.getAdapter(ListFragmentTest.page(section, ListFragment.class));
        assertEquals(1, shown.getItemCount());
        // Only the archived note is listed there.
        assertEquals("archived", shown.getItem(0).getTitle());
    }
}
