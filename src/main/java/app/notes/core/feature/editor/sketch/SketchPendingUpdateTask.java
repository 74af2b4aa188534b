/*
 * Calls SketchFragmentNew.runPendingUpdate on the fragment captured at construction each time it
 * is run, so the call can be posted or scheduled as a Runnable.
 */
package app.notes.core.feature.editor.sketch;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchPendingUpdateTask implements Runnable {
    private final SketchFragmentNew fragment;
    public SketchPendingUpdateTask(SketchFragmentNew f) {this.fragment = f;}
    @Override public void run() {
        SketchFragmentNew.runPendingUpdate(fragment);
    }
}
