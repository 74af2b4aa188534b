package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchClickForwarder17 implements View.OnClickListener {
    private final SketchFragmentNew fragment;
    public SketchClickForwarder17(SketchFragmentNew f) {this.fragment = f;}
    @Override public void onClick(View view) {
        // The expand click goes to the static handler with the bound fragment.
        SketchFragmentNew.onExpandClick(fragment, view);
    }
}
