package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchClickForwarder01 implements View.OnClickListener {
    private final SketchFragmentNew fragment;
    public SketchClickForwarder01(SketchFragmentNew f) {this.fragment = f;}
    @Override public void onClick(View view) {
        // Each click passes the fragment fixed at construction together with the clicked view.
        SketchFragmentNew.onHideMenuClick(fragment, view);
    }
}
