/*
 * Robolectric tests of the home screen's category tab strip and the category settings screen it
 * opens. Each test starts from freshly opened databases that setUp then empties. It builds
 * MainActivity, through startHome or with its own intent, and reads the strip's shown labels
 * through tabs(). A visit to the category screen follows a fixed order. opened() takes the intent
 * the home started, pauses and stops the home, and builds CategorySettingActivity from that
 * intent. backHome() closes it through its toolbar, then restarts, starts and resumes the same
 * home controller, which both helpers share through the home field.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.db.FreshDatabases;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.CategoryRecyclerViewAdapter;
import notes.pro.android.notepad.ui.fragments.ListFragment;
import notes.pro.android.notepad.ui.fragments.ListFragmentTest;
import notes.pro.android.notepad.ui.mine.MineFragment;
import notes.pro.android.notepad.utils.Constants;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class HomeCategoryTabsTest {

    /**
     * Set by startHome or directly by a test; opened(), backHome() and tabs() all use it, so a
     * test must build the home before calling any of them.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        FreshDatabases.open();
        // Databases are reopened fresh and then emptied, so no note or category left by an earlier
        // test reaches the strip.
        BackupAndRestoreActivityTest.emptyDatabase();
    }

    @After
    public void forgetListeners() throws Exception {
        // Runs after every test, whether it passed or failed, so login listeners from this test's
        // screens are gone before the next one.
        ListFragmentTest.forgetLoginListeners();
    }

    private void startHome() throws InterruptedException {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        ListFragmentTest.settle();
    }

    /** The names the home's tab strip shows, left to right. */
    private List<String> tabs() {
        RecyclerView strip = home.get().tagRecycler;
        List<String> names = new ArrayList<>();
        // Only children that are laid out at the moment are read, so a tab scrolled out of the
        // strip would not be listed.
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = strip.getChildAt(i).findViewById(R.id.wq);
            // A child whose label view is not VISIBLE adds nothing, so a cell without a shown name
            // is left out of the list.
            if (tab.getVisibility() == View.VISIBLE) names.add(tab.getText().toString());
        }
        return names;
    }

    /** Opens the category screen the home asked for, with the home in the background meanwhile. */
    private CategorySettingActivity opened() throws InterruptedException {
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        // The home must have started exactly this screen; getNextStartedActivity consumes the
        // intent, and the class-name check fails on any other target.
        assertEquals(CategorySettingActivity.class.getName(), started.getComponent().getClassName());
        // The home is paused and stopped before the new screen is built, so it sits in the
        // background the way a real switch between screens would leave it.
        home.pause().stop();
        CategorySettingActivity settings = Robolectric.buildActivity(CategorySettingActivity.class, started).setup().get();
        BackupAndRestoreActivityTest.idle();
        return settings;
    }

    /** Taps the category screen's back arrow and lets the home come back to the front. */
    private void backHome(CategorySettingActivity settings) throws InterruptedException {
        settings.toolbarView.findViewById(notepad.jishiben.riji.R.id.akv).performClick();
        // The back arrow must finish the screen, or the home would be resumed underneath a live
        // category screen.
        assertTrue(settings.isFinishing());
        // Restart, start, resume is the order a stopped activity returns in, so whatever the home
        // does on coming back runs before tabs() reads the strip.
        home.restart().start().resume();
        ListFragmentTest.settle();
    }

    @Test
    public void tabsFollowCategoriesAddedRenamedMovedAndDeleted() throws Exception {
        startHome();
        String all = home.get().getString(R.string.d4);
        // The first start made the default categories Home and Work; a note goes into Home.
        assertEquals(List.of(all, home.get().getString(R.string.d_), home.get().getString(R.string.dk)), tabs());
        DbHelper db = DbHelper.getInstance();
        Note note = ListFragmentTest.save("idea", 0);
        // The note goes into the first stored category, which the later delete removes, so the end
        // of the test shows what becomes of a deleted category's note.
        note.setCategory(db.getCategories().get(0));
        db.updateNote(note, false);

        // The strip's last cell is its add button: it opens the category screen.
        RecyclerView strip = home.get().tagRecycler;
        strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.wg).performClick();
        CategorySettingActivity settings = opened();
        RecyclerView list = settings.mCateListView;
        settings.addView.performClick();
        CategorySettingActivityTest.answer("Travel");
        // Read back from the final tabs, category rows start at row 1: Home, Work, then Travel at
        // row 3, so renaming row 2 turns Work into Jobs.
        CategorySettingActivityTest.menu(list, 2, notepad.jishiben.riji.R.id.menu_rename);
        CategorySettingActivityTest.answer("Jobs");
        // Travel dragged up two rows, one step at a time as the touch helper reports it.
        CategoryRecyclerViewAdapter rows = (CategoryRecyclerViewAdapter) list.getAdapter();
        rows.onItemMove(3, 2);
        rows.onItemMove(2, 1);
        BackupAndRestoreActivityTest.idle();
        // After the two moves the rows read Travel, Home, Jobs, so deleting row 2 removes Home,
        // the note's category, leaving the strip as all, Travel, Jobs.
        CategorySettingActivityTest.menu(list, 2, notepad.jishiben.riji.R.id.menu_delete);
        CategorySettingActivityTest.answer(null);
        backHome(settings);
        assertEquals(List.of(all, "Travel", "Jobs"), tabs());

        // The deleted category's note stays among the active notes, shown under all notes.
        Note kept = db.getNote(note.getCreation());
        // Fetched again by its creation value, the note must be neither trashed nor archived, and
        // it must be the first item of the all-notes list.
        assertFalse(kept.isTrashed() || kept.isArchived());
        ListFragment notes = ListFragmentTest.page(home.get(), ListFragment.class);
        assertEquals("idea", ListFragment.getAdapter(notes).getItem(0).getTitle());
    }

    @Test
    public void tabsStandApart() throws Exception {
        startHome();
        RecyclerView strip = home.get().tagRecycler;
        int[] left = new int[2];
        int[] right = new int[2];
        TextView first = strip.getChildAt(0).findViewById(R.id.wq);
        TextView second = strip.getChildAt(1).findViewById(R.id.wq);
        first.getLocationInWindow(left);
        second.getLocationInWindow(right);
        // The first label's right edge, its window x plus its width, must fall strictly left of
        // the second label's x, and each label needs padding on both sides.
        assertTrue(left[0] + first.getWidth() < right[0]);
        assertTrue(first.getTotalPaddingLeft() > 0 && first.getTotalPaddingRight() > 0);
    }

    @Test
    public void categoryGuideOnHomeLeadsToANewTab() throws Exception {
        ListFragmentTest.save("one", 0);
        ListFragmentTest.save("two", 0);
        startHome();
        // The two notes exist before the home starts; the latest dialog after start is taken as
        // the guide, and its positive button must make the home start the category screen, which
        // opened() then checks.
        AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackupAndRestoreActivityTest.idle();
        CategorySettingActivity settings = opened();
        settings.addView.performClick();
        CategorySettingActivityTest.answer("Travel");
        backHome(settings);
        MainActivity main = home.get();
        // The new category comes after the two defaults, so the strip reads all, the two defaults,
        // then Travel.
        List<String> shown = List.of(main.getString(R.string.d4), main.getString(R.string.d_), main.getString(R.string.dk), "Travel");
        assertEquals(shown, tabs());

        // A note's "move to category" list names them the same way.
        ListFragmentTest.page(main, ListFragment.class).list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.a96).performClick();
        ListView moveTo = ShadowDialog.getLatestDialog().findViewById(R.id.h9);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < moveTo.getCount(); i++) names.add(moveTo.getItemAtPosition(i));
        // The dialog's list must give the same four names in the same order, including the
        // all-notes entry.
        assertEquals(shown, names);
    }

    @Test
    public void mineTabShowsMoreThanOneRowBelowTheUserCard() throws Exception {
        // What DialogAddCategory.showTipDialog sends when tapped outside the home screen.
        Intent tip = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Constants.INTENT_ITEM_SETTING, Constants.INTENT_ITEM_SETTING);
        // The intent carries INTENT_ITEM_SETTING as both key and value; the test expects the home
        // built from it to hold a MineFragment page.
        home = Robolectric.buildActivity(MainActivity.class, tip).setup();
        ListFragmentTest.settle();
        View page = ListFragmentTest.page(home.get(), MineFragment.class).getView();
        // The settings list under the user card: its toolbar, then its rows.
        ViewGroup list = page.findViewById(R.id.bottom_fragment_container);
        // The casts assume the container's first child holds the rows list at index 1, and they
        // throw ClassCastException if that layout order changes.
        RecyclerView rows = (RecyclerView) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        int[] bottom = new int[2];
        page.getLocationInWindow(bottom);
        int[] second = new int[2];
        rows.getChildAt(1).getLocationInWindow(second);
        // The second row's top must lie above the page's bottom edge, its top plus its height, so
        // at least part of a second row shows; on failure the message prints the three numbers.
        assertTrue(second[1] + " from " + bottom[1] + "+" + page.getHeight(), second[1] < bottom[1] + page.getHeight());
    }
}
