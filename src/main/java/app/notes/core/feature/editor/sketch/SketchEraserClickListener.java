/*
 * A click listener tied to one fragment. Each click forwards that fragment and the tapped view to
 * SketchFragmentNew.onEraserClick, which decides what the click does.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchEraserClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchEraserClickListener(SketchFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SketchFragmentNew.onEraserClick(fragment, view);
    }
}
