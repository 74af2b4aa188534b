package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

/**
 * Holds only a view, no fragment. It runs the fragment's post task.
 */
public class SketchPostTask implements Runnable {
    private final View view;

    public SketchPostTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        SketchFragmentNew.runPostTask(view);
    }
}
