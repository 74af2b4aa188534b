/*
 * Checks the calendar tab. Notes saved with creation times on given days are listed when that day
 * is picked, and the floating button opens EditActivity carrying the picked day. Two notes made
 * that way on one day are both stored, and the button and day list fit on screen. Notes go
 * straight into DbHelper with times built by noon. The tests reach into CalendarFragment's view
 * fields and wait for loaders with ListFragmentTest.settle.
 */
package notes.pro.android.notepad.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.subs.SubsListActivityTest;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @After
    public void forgetListeners() throws Exception {
        ListFragmentTest.forgetLoginListeners();
    }

    @Before
    public void freshDatabase() throws Exception {
        ListFragmentTest.resetDatabase();
    }

    private static long noon(int day) {
        // Uses the default time zone and a fixed month; only the day changes, so the notes on days
        // 10 and 11 fall on separate days.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.MARCH, day, 12, 0, 0);
        return calendar.getTimeInMillis();
    }

    private static void saveOn(String title, int day) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(title);
        note.setCreation(noon(day));
        // Stored as a new note with that creation time, which is what puts it on a calendar day.
        DbHelper.getInstance().updateNote(note, true);
    }

    @Test
    public void aPickedDayShowsItsNotesAndANewNoteGetsThatDay() throws Exception {
        saveOn("tenth", 10);
        saveOn("eleventh", 11);
        MainActivity main = ListFragmentTest.startMain();
        CalendarFragment calendar = ListFragmentTest.page(main, CalendarFragment.class);

        // The view is given month 3 for the month that noon builds with Calendar.MARCH, whose
        // constant is 2 because java.util.Calendar counts months from zero.
        calendar.mCalendarView.scrollToCalendar(2026, 3, 10, false);
        ListFragmentTest.settle();
        NoteAdapter adapter = CalendarFragment.getNoteAdapter(calendar);
        // Only the note saved on day 10 is listed for that day.
        assertEquals(1, adapter.getItemCount());
        assertEquals("tenth", adapter.getItem(0).getTitle());

        calendar.mFloatingBtn.performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        Calendar picked = Calendar.getInstance();
        // The editor gets the picked day in the calendarSelectionTime extra; if the extra is
        // missing, the default 0 would not read back as day 10.
        picked.setTimeInMillis(editor.getLongExtra("calendarSelectionTime", 0));
        assertEquals(10, picked.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, picked.get(Calendar.MONTH));
    }

    @Test
    public void twoNotesMadeOnOneDayAreBothKept() throws Exception {
        MainActivity main = ListFragmentTest.startMain();
        CalendarFragment calendar = ListFragmentTest.page(main, CalendarFragment.class);
        calendar.mCalendarView.scrollToCalendar(2026, 3, 10, false);
        ListFragmentTest.settle();
        // A note's key is its creation time: the second note on the day must not replace the first.
        for (String title : new String[]{"Dentist", "Pharmacy"}) {
            calendar.mFloatingBtn.performClick();
            // Each round builds a new editor from the intent that the floating button just
            // started.
            EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            ListFragmentTest.settle();
            ((DetailFragment) edit.getSupportFragmentManager().findFragmentByTag("detail")).title.setText(title);
            edit.onBackPressed();
            ListFragmentTest.settle();
        }
        // Both notes are active in the database.
        assertEquals(2, DbHelper.getInstance().getNotesActive().size());
    }

    @Test
    public void theTabsNewNoteButtonAndDayListAreInReachUnderASixRowMonth() throws Exception {
        saveOn("tenth", 10);
        MainActivity main = ListFragmentTest.startMain();
        CalendarFragment calendar = ListFragmentTest.page(main, CalendarFragment.class);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1, false); // the Calendar tab
        calendar.mCalendarView.scrollToCalendar(2026, 3, 10, false); // the month shows six rows
        ListFragmentTest.settle();
        View root = main.getWindow().getDecorView();
        int[] at = new int[2];
        calendar.mFloatingBtn.getLocationInWindow(at);
        // The button's top is at or below the window's top, and its bottom lies within the decor
        // view's height.
        assertTrue(at[1] >= 0 && at[1] + calendar.mFloatingBtn.getHeight() <= root.getHeight());
        shadowOf(main).clearNextStartedActivities(); // what the home screen started on its own
        SubsListActivityTest.tap(calendar.mFloatingBtn); // a finger at its centre
        ListFragmentTest.settle();
        // The tap must start the editor.
        assertEquals(EditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The day's cards are not cut off by the room left under the month.
        assertTrue(calendar.nestedScrollView.getHeight() >= calendar.list.getHeight());
    }
}
