/*
 * Forwards each click to SketchFragmentNew.onHideVipSelectedClick, passing the fragment captured
 * at construction along with the clicked view, so that static handler on the fragment class does
 * the work.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchVipSelectedHideClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;
    public SketchVipSelectedHideClickListener(SketchFragmentNew f) {this.fragment = f;}
    @Override public void onClick(View view) {
        SketchFragmentNew.onHideVipSelectedClick(fragment, view);
    }
}
