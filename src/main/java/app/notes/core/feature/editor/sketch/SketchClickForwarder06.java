package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchClickForwarder06 implements View.OnClickListener {
    /**
     * It captures nothing, so one shared instance serves every view that uses it.
     */
    public static final SketchClickForwarder06 instance = new SketchClickForwarder06();
    @Override public void onClick(View view) {
        SketchFragmentNew.onCategoryListClick(view);
    }
}
