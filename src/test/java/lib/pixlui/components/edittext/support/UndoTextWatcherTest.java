/*
 * Checks UndoTextWatcher's undo and redo on a pixlui EditText placed in an activity. Two appends
 * are undone one step at a time and redone back, after which no redo step is left.
 */
package lib.pixlui.components.edittext.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UndoTextWatcherTest {

    @Test
    public void typingIsUndoneAndRedoneStepByStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.neopixl.pixlui.components.edittext.EditText editText =
                new com.neopixl.pixlui.components.edittext.EditText(activity);
        activity.setContentView(editText);
        UndoTextWatcher watcher = new UndoTextWatcher(editText, null);
        editText.addTextChangedListener(watcher);
        editText.getText().append("before");
        // A second of looper time and the clear both happen before the tested edits, so those
        // edits start from empty text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editText.getText().clear();

        editText.getText().append("hello");
        editText.getText().append(" world");
        // Each append is one step: the first undo removes " world" and leaves "hello", and the
        // second undo leaves the empty text.
        watcher.undo();
        assertEquals("hello", editText.getText().toString());
        watcher.undo();
        assertEquals("", editText.getText().toString());
        watcher.redo();
        watcher.redo();
        assertEquals("hello world", editText.getText().toString());
        // Two redos use up both steps, so none remains.
        assertFalse(watcher.canRedo());
    }
}
