/*
 * Binds one sketch fragment when constructed and, on every click, passes that fragment together
 * with the clicked view to the fragment class's static handler.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

/**
 * Routes clicks to the fragment's static handler that hides vipActionView.
 */
public class SketchVipActionHideClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;

    public SketchVipActionHideClickListener(SketchFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SketchFragmentNew.onHideVipActionClick(fragment, view);
    }
}
