package notes.pro.android.notepad.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.MARCH, day, 12, 0, 0);
        return calendar.getTimeInMillis();
    }

    private static void saveOn(String title, int day) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(title);
        note.setCreation(noon(day));
        DbHelper.getInstance().updateNote(note, true);
    }

    @Test
    public void aPickedDayShowsItsNotesAndANewNoteGetsThatDay() throws Exception {
        saveOn("tenth", 10);
        saveOn("eleventh", 11);
        MainActivity main = ListFragmentTest.startMain();
        CalendarFragment calendar = ListFragmentTest.page(main, CalendarFragment.class);

        calendar.mCalendarView.scrollToCalendar(2026, 3, 10, false);
        ListFragmentTest.settle();
        NoteAdapter adapter = CalendarFragment.getNoteAdapter(calendar);
        assertEquals(1, adapter.getItemCount());
        assertEquals("tenth", adapter.getItem(0).getTitle());

        calendar.mFloatingBtn.performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        Calendar picked = Calendar.getInstance();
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
            EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            ListFragmentTest.settle();
            ((DetailFragment) edit.getSupportFragmentManager().findFragmentByTag("detail")).title.setText(title);
            edit.onBackPressed();
            ListFragmentTest.settle();
        }
        assertEquals(2, DbHelper.getInstance().getNotesActive().size());
    }
}
