/*
 * Forwards each click to SketchFragmentNew.onStrokePanelClick, passing the fragment captured at
 * construction along with the clicked view, so the fragment's static handler does the work.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchStrokePanelClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;
    public SketchStrokePanelClickListener(SketchFragmentNew f) {this.fragment = f;}
    @Override public void onClick(View view) {
        SketchFragmentNew.onStrokePanelClick(fragment, view);
    }
}
