/*
 * A click listener bound to one fragment. Each tap passes that fragment and the clicked view on to
 * SketchFragmentNew.onToolbarClick for handling.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchToolbarClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchToolbarClickListener(SketchFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SketchFragmentNew.onToolbarClick(fragment, view);
    }
}
