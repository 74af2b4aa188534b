package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

/**
 * Holds only a view, no fragment. It shows that view.
 */
public class SketchShowViewTask implements Runnable {
    private final View view;

    public SketchShowViewTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        SketchFragmentNew.showView(view);
    }
}
