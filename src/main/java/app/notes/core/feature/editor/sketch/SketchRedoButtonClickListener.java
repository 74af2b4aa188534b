package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

/**
 * Routes redo button clicks to the fragment's static handler with the fragment and clicked view.
 */
public class SketchRedoButtonClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchRedoButtonClickListener(SketchFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SketchFragmentNew.redo(fragment, view);
    }
}
