/*
 * Forwards each click to SketchFragmentNew.onResetClick, passing the fragment captured at
 * construction along with the clicked view, so the fragment's static handler does the work.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchResetClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;
    public SketchResetClickListener(SketchFragmentNew f) {this.fragment = f;}
    @Override public void onClick(View view) {
        SketchFragmentNew.onResetClick(fragment, view);
    }
}
