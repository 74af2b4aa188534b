package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

/**
 * Stateless, so one shared instance serves every view; it holds no fragment.
 */
public class SketchDoneClickListener implements View.OnClickListener {
    public static final SketchDoneClickListener INSTANCE = new SketchDoneClickListener();

    @Override
    public void onClick(View view) {
        SketchFragmentNew.onDoneClick(view);
    }
}
