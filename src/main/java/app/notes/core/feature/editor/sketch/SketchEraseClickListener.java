package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

/**
 * Routes erase clicks to the fragment's static handler with the fragment and clicked view.
 */
public class SketchEraseClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchEraseClickListener(SketchFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SketchFragmentNew.onEraseClick(fragment, view);
    }
}
