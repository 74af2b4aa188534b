package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchClickForwarder13 implements View.OnClickListener {
    /**
     * It is stateless, so a single static instance is reused instead of allocating one per view.
     */
    public static final SketchClickForwarder13 instance = new SketchClickForwarder13();
    @Override public void onClick(View view) {
        SketchFragmentNew.onSelectAllClick(view);
    }
}
