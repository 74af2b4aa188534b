/*
 * A Runnable holding one fragment. Running it calls SketchFragmentNew.runUpdate on that fragment,
 * so an update can be queued and run later.
 */
package app.notes.core.feature.editor.sketch;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchUpdateTask implements Runnable {
    private final SketchFragmentNew fragment;

    public SketchUpdateTask(SketchFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SketchFragmentNew.runUpdate(fragment);
    }
}
