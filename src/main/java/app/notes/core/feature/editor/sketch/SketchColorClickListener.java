/*
 * A click listener bound to one SketchFragmentNew. Each click passes that fragment and the clicked
 * view to SketchFragmentNew.onColorClick, so all the behaviour lives in the fragment.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchColorClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchColorClickListener(SketchFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SketchFragmentNew.onColorClick(fragment, view);
    }
}
