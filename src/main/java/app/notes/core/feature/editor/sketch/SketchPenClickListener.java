/*
 * A click listener bound to one fragment. Each tap is passed, with the fragment and the view, to
 * SketchFragmentNew.onPenClick.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchPenClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchPenClickListener(SketchFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SketchFragmentNew.onPenClick(fragment, view);
    }
}
