/*
 * A click listener bound to one fragment. Each tap hands that fragment and the clicked view to
 * SketchFragmentNew.onTextClick, which owns the text behaviour.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchTextClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchTextClickListener(SketchFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SketchFragmentNew.onTextClick(fragment, view);
    }
}
