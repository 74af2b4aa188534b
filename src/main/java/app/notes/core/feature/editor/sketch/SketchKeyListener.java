/*
 * A dialog key listener tied to one fragment. It forwards the dialog, key code and event to
 * SketchFragmentNew.onDialogKey and returns that result, which tells the dialog whether the key
 * was consumed.
 */
package app.notes.core.feature.editor.sketch;

import android.content.DialogInterface;
import android.view.KeyEvent;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchKeyListener implements DialogInterface.OnKeyListener {
    private final SketchFragmentNew fragment;

    public SketchKeyListener(SketchFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return SketchFragmentNew.onDialogKey(fragment, dialog, keyCode, event);
    }
}
