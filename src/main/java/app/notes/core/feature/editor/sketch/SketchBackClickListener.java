/*
 * Forwards each click on the view this listener is set on to SketchFragmentNew.onBackClick,
 * passing the fragment captured at construction and the clicked view.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchBackClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;
    public SketchBackClickListener(SketchFragmentNew f) {this.fragment = f;}
    @Override public void onClick(View view) {
        SketchFragmentNew.onBackClick(fragment, view);
    }
}
