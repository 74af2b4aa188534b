package notes.pro.android.notepad.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.ui.activities.MainActivity;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {
    private MainActivity activity;
    private ListFragment list;

    @Before
    public void freshDatabase() throws Exception {
        // DbHelper is a process-wide singleton: each test's application opens its own.
        Field instance = DbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static Note save(String title, int pinned) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(title + " text");
        note.setIsPined(pinned);
        note = DbHelper.getInstance().updateNote(note, true);
        SystemClock.sleep(2); // a note's id is its creation time
        return note;
    }

    /** Starts the home screen as the launcher's next step does, and waits for its list loader. */
    private void startHome() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ListFragment) list = (ListFragment) fragment;
        }
        settle();
    }

    /** Lets the background note loaders finish and their results reach the list. */
    void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60)); // a second between taps
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> shown() {
        NoteAdapter adapter = ListFragment.getAdapter(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) titles.add(adapter.getItem(i).getTitle());
        return titles;
    }

    @Test
    public void homeListShowsSavedNotesPinnedFirst() throws Exception {
        save("first", 0);
        save("pinned", 1);
        save("last", 0);
        startHome();
        assertEquals("pinned", shown().get(0));
        assertEquals(3, shown().size());
        assertEquals(View.INVISIBLE, list.emptyLayout.getVisibility());
    }

    @Test
    public void emptyHomeShowsTheEmptyState() throws Exception {
        startHome();
        assertEquals(0, shown().size());
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
    }

    @Test
    public void sortOrderAndGridViewChangeTheListAndAreKept() throws Exception {
        save("beta", 0);
        save("alpha", 0);
        save("gamma", 0);
        startHome();
        list.onFrequencyChanged(4);
        settle();
        assertEquals(List.of("alpha", "beta", "gamma"), shown());
        boolean grid = list.list.getLayoutManager() instanceof StaggeredGridLayoutManager;
        list.onOptionsItemSelected(new RoboMenuItem(grid ? R.id.action_collapse : R.id.action_expand));
        settle();
        assertEquals(!grid, list.list.getLayoutManager() instanceof StaggeredGridLayoutManager);

        startHome();
        assertEquals(List.of("alpha", "beta", "gamma"), shown());
        assertEquals(!grid, activity.preferences.getBoolean("expanded_view", grid));
        assertEquals(!grid, list.list.getLayoutManager() instanceof StaggeredGridLayoutManager);
    }
}
