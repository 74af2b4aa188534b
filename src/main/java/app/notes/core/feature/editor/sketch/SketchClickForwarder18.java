package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchClickForwarder18 implements View.OnClickListener {
    public static final SketchClickForwarder18 instance = new SketchClickForwarder18();
    @Override public void onClick(View view) {
        // No fragment is needed, so the shared static instance can be set on any view.
        SketchFragmentNew.onEmptyAreaClick(view);
    }
}
