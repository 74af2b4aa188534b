/*
 * Records text changes of an EditText as a doubly linked chain of UndoEdit nodes and replays them
 * for undo and redo. currentEdit marks the last applied edit; the chain starts with a node holding
 * null text, which can never be applied and has no previous node. beforeTextChanged appends a node
 * for each change once recording is on, and performEdit swaps a node's stored text back into the
 * field, raising applying so that swap is not itself recorded. The callback hears about every
 * recorded change and every applied undo or redo.
 */
package lib.pixlui.components.edittext.support;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.neopixl.pixlui.components.edittext.EditText;

public class UndoTextWatcher implements TextWatcher {
    private final EditText editText;
    private boolean applying;
    private boolean recording = false;
    /**
     * Points at the node an undo would apply next; redo first moves to its next node and applies
     * that.
     */
    private UndoEdit currentEdit;
    private UndoCallback callback;

    public static class UndoEdit {
        public final UndoTextWatcher owner;
        private UndoEdit next, previous;
        private int start, end;
        private CharSequence text;

        /**
         * Creating a node links it after the watcher's current node, overwriting that node's next
         * link, and makes it current, so constructing one is the act of recording it.
         */
        public UndoEdit(UndoTextWatcher undoTextWatcher, int start, int end, CharSequence charSequence) {
            this.owner = undoTextWatcher;
            this.start = start;
            this.end = end;
            this.text = charSequence;
            if (UndoTextWatcher.getCurrentEdit(undoTextWatcher) != null) {
                UndoTextWatcher.getCurrentEdit(undoTextWatcher).next = this;
                this.previous = UndoTextWatcher.getCurrentEdit(undoTextWatcher);
            }
            UndoTextWatcher.setCurrentEdit(undoTextWatcher, this);
        }

        public static CharSequence setText(UndoEdit undoEdit, CharSequence charSequence) {
            undoEdit.text = charSequence;
            return charSequence;
        }

        public static UndoEdit setPrevious(UndoEdit undoEdit, UndoEdit previous) {
            undoEdit.previous = previous;
            return previous;
        }

        public static int setEnd(UndoEdit undoEdit, int end) {
            undoEdit.end = end;
            return end;
        }

        public static int getStart(UndoEdit undoEdit) {
            return undoEdit.start;
        }

        public static int getEnd(UndoEdit undoEdit) {
            return undoEdit.end;
        }

        public static CharSequence getText(UndoEdit undoEdit) {
            return undoEdit.text;
        }

        public static UndoEdit setNext(UndoEdit undoEdit, UndoEdit next) {
            undoEdit.next = next;
            return next;
        }

        public static UndoEdit getPrevious(UndoEdit undoEdit) {
            return undoEdit.previous;
        }

        public static UndoEdit getNext(UndoEdit undoEdit) {
            return undoEdit.next;
        }
    }

    public static interface UndoCallback {
        void onHistoryChanged();
    }


    /**
     * Recording turns on only when the posted runnable runs, about a second after construction, so
     * text changes made before then leave no history.
     */
    public UndoTextWatcher(EditText editText, UndoCallback undoCallback) {
        this.editText = editText;
        this.editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                UndoTextWatcher.setRecording(UndoTextWatcher.this, true);
            }
        }, 1000L);
        this.callback = undoCallback;
        this.currentEdit = new UndoEdit(this, 0, 0, null);
    }

    /**
     * Swaps text and range in place so the same node serves both directions. Typing "d" after
     * "abc" records start 3, end 4, text "". Undo replaces 3..4 with "", leaving "abc", sets end
     * to 3, stores "d" and steps back; redo steps forward, replaces 3..3 with "d", sets end to 4
     * and stores "" again.
     */
    private void performEdit(boolean undo) {
        if (this.currentEdit == null) {
            return;
        }
        if (!undo) {
            if (UndoEdit.getNext(this.currentEdit) == null) {
                return;
            }
            this.currentEdit = UndoEdit.getNext(this.currentEdit);
        }
        try {
            this.applying = true;
            Editable text = this.editText.getText();
            // Nothing happens at the first node, whose text is null, so undo stops there and
            // currentEdit stays put.
            if (this.currentEdit != null && text != null && UndoEdit.getText(this.currentEdit) != null) {
                CharSequence subSequence = text.subSequence(UndoEdit.getStart(this.currentEdit), UndoEdit.getEnd(this.currentEdit));
                text.replace(UndoEdit.getStart(this.currentEdit), UndoEdit.getEnd(this.currentEdit), UndoEdit.getText(this.currentEdit));
                UndoEdit.setEnd(this.currentEdit, UndoEdit.getStart(this.currentEdit) + UndoEdit.getText(this.currentEdit).length());
                Selection.setSelection(text, UndoEdit.getEnd(this.currentEdit));
                UndoEdit.setText(this.currentEdit, subSequence);
                this.applying = false;
                if (undo) {
                    this.currentEdit = UndoEdit.getPrevious(this.currentEdit);
                }
                notifyChanged();
            }
            this.applying = false;
        } catch (Exception e) {
            // Any failure, such as a stored range beyond the current text length, is dropped;
            // clearing applying keeps later user edits recorded.
            this.applying = false;
        }
    }

    /**
     * Detaches every node after the current one, leaving the current node with no next and so
     * nothing to redo.
     */
    private void clearEditChain() {
        while (UndoEdit.getNext(this.currentEdit) != null) {
            UndoEdit next = UndoEdit.getNext(this.currentEdit);
            UndoEdit.setNext(this.currentEdit, UndoEdit.getNext(next));
            UndoEdit.setPrevious(next, null);
            UndoEdit.setNext(next, null);
        }
    }

    private void notifyChanged() {
        if (this.callback != null) {
            this.callback.onHistoryChanged();
        }
    }

    /**
     * False at the first node, which has no previous.
     */
    public boolean canUndo() {
        return UndoEdit.getPrevious(this.currentEdit) != null;
    }

    public boolean canRedo() {
        return UndoEdit.getNext(this.currentEdit) != null;
    }

    public void undo() {
        performEdit(true);
    }

    @Override
    @Deprecated
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Runs before the field changes, so it can capture the text about to be replaced along with
     * the range the new text will occupy. Inserting "xy" at 2 over nothing gives start 2, end 4,
     * old text "".
     */
    @Override
    @Deprecated
    public void beforeTextChanged(CharSequence editable, int start, int count, int after) {
        if (!(this.applying) && this.recording) {
            new UndoEdit(this, start, start + after, editable.subSequence(start, start + count));
            clearEditChain();
            notifyChanged();
        }
    }

    @Override
    @Deprecated
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    public void redo() {
        performEdit(false);
    }

    /**
     * These static accessors let the anonymous runnable and UndoEdit reach the watcher's fields.
     */
    public static boolean setRecording(UndoTextWatcher undoTextWatcher, boolean isRecording) {
        undoTextWatcher.recording = isRecording;
        return isRecording;
    }

    public static UndoEdit getCurrentEdit(UndoTextWatcher undoTextWatcher) {
        return undoTextWatcher.currentEdit;
    }

    public static UndoEdit setCurrentEdit(UndoTextWatcher undoTextWatcher, UndoEdit undoEdit) {
        undoTextWatcher.currentEdit = undoEdit;
        return undoEdit;
    }


}
