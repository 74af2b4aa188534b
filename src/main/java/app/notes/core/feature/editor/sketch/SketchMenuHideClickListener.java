/*
 * Forwards each click to SketchFragmentNew.onHideMenuClick, passing the fragment captured at
 * construction along with the clicked view, so the fragment's static handler does the work.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchMenuHideClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;
    public SketchMenuHideClickListener(SketchFragmentNew f) {this.fragment = f;}
    @Override public void onClick(View view) {
        SketchFragmentNew.onHideMenuClick(fragment, view);
    }
}
