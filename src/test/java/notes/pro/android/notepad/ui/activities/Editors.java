package notes.pro.android.notepad.ui.activities;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.fragments.DetailFragment;

import static org.junit.Assert.assertEquals;

/** The editor tests' screens: EditActivity opened as the list opens it, and closed after the test. */
class Editors {
    final List<ActivityController<?>> opened = new ArrayList<>();

    EditActivity open(Intent intent) {
        ActivityController<EditActivity> c = Robolectric.buildActivity(EditActivity.class, intent).setup();
        opened.add(c);
        // The stored formatting is applied on a pool thread, which posts back to the main thread
        for (int i = 0; i < 10; i++) {
            LockSupport.parkNanos(20_000_000L); // a real wait: SystemClock.sleep only moves Robolectric's clock
            ShadowLooper.idleMainLooper();
        }
        return c.get();
    }

    /** A new note as the list's create button opens it, or the given note as the list opens it. */
    EditActivity open(Note note, int type) {
        MainActivity.editingNote = note;
        return open(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("edit_from", "Home").putExtra("note_type", type));
    }

    /** Ends the screens a test opened, so none of their pending frames runs into the next test. */
    void closeAll() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    static DetailFragment detail(EditActivity a) {
        return (DetailFragment) a.getSupportFragmentManager().findFragmentByTag("detail");
    }

    static void exit(EditActivity a) {
        a.onBackPressed();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    static Note only() {
        List<Note> notes = DbHelper.getInstance().getNotesActive();
        assertEquals(1, notes.size());
        return notes.get(0);
    }
}
