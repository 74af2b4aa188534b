package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchClickForwarder05 implements View.OnClickListener {
    private final SketchFragmentNew fragment;
    public SketchClickForwarder05(SketchFragmentNew f) {this.fragment = f;}
    @Override public void onClick(View view) {
        // The clicked view is passed through untouched for the handler to inspect.
        SketchFragmentNew.onSelectedTabClick(fragment, view);
    }
}
