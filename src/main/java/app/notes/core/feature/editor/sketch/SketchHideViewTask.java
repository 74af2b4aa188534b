package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

/**
 * Holds only a view, no fragment. It hides that view.
 */
public class SketchHideViewTask implements Runnable {
    private final View view;

    public SketchHideViewTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        SketchFragmentNew.hideView(view);
    }
}
