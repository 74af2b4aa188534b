/*
 * Calls SketchFragmentNew.onRecyclerLayoutReady with the fragment captured at construction on
 * every global layout pass the observed view tree reports, until the listener is removed from its
 * ViewTreeObserver.
 */
package app.notes.core.feature.editor.sketch;

import android.view.ViewTreeObserver;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchColorPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final SketchFragmentNew fragment;
    public SketchColorPickerLayoutListener(SketchFragmentNew f) {this.fragment = f;}
    @Override public void onGlobalLayout() {
        SketchFragmentNew.onRecyclerLayoutReady(fragment);
    }
}
