package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources.ResourceIds;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class AchievementActivityTest {

    @Before
    public void setUp() {
        BackupAndRestoreActivityTest.emptyDatabase();
    }

    @Test
    public void medalsAndStatsReflectTheSavedNotes() throws Exception {
        for (String[] text : new String[][]{{"Milk", "two litres"}, {"Call", "mom"}}) {
            Note note = new Note();
            note.setTitle(text[0]);
            note.setContent(text[1]);
            DbHelper.getInstance().updateNote(note, true);
        }
        App.userConfig.setFirstTime(System.currentTimeMillis() - 2 * 86400000L - 1000);
        // What the editor records when a saved note reaches the first medal.
        App.userConfig.setMedalL1Reached(true);

        AchievementActivity activity = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        BackupAndRestoreActivityTest.idle();

        assertEquals("2", ((TextView) activity.findViewById(ResourceIds.statNotesCount)).getText().toString());
        assertEquals("21", ((TextView) activity.findViewById(ResourceIds.statCharCount)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(ResourceIds.statDays)).getText().toString());
        assertEquals(R.drawable.a_t, shadowOf(((ImageView) activity.findViewById(ResourceIds.medalIcon1)).getDrawable()).getCreatedFromResId());
        ImageView second = activity.findViewById(ResourceIds.medalIcon2);
        assertNotEquals(R.drawable.a_v, second.getDrawable() == null ? 0 : shadowOf(second.getDrawable()).getCreatedFromResId());
    }
}
