package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

/**
 * Holds only a view, no fragment. It runs the fragment's view task.
 */
public class SketchViewTask implements Runnable {
    private final View view;

    public SketchViewTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        SketchFragmentNew.runViewTask(view);
    }
}
