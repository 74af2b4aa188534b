/*
 * A click listener bound to one fragment. Each tap forwards that fragment and the clicked view to
 * SketchFragmentNew.onUndoClick, which performs the undo handling.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchUndoClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchUndoClickListener(SketchFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SketchFragmentNew.onUndoClick(fragment, view);
    }
}
