package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchClickForwarder10 implements View.OnClickListener {
    private final SketchFragmentNew fragment;
    public SketchClickForwarder10(SketchFragmentNew f) {this.fragment = f;}
    @Override public void onClick(View view) {
        // A fragment given as null at construction is passed on as is.
        SketchFragmentNew.onToggleModeClick(fragment, view);
    }
}
