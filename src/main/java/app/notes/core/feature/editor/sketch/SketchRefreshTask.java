/*
 * A Runnable holding one fragment. Running it calls SketchFragmentNew.runRefresh with that
 * fragment, so a refresh can be queued and run later.
 */
package app.notes.core.feature.editor.sketch;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchRefreshTask implements Runnable {
    private final SketchFragmentNew fragment;

    public SketchRefreshTask(SketchFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SketchFragmentNew.runRefresh(fragment);
    }
}
