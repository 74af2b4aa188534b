/*
 * A click listener with no state, shared through INSTANCE, that passes only the clicked view to
 * SketchFragmentNew.onBackButtonClick and holds no fragment reference.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchBackButtonClickListener implements View.OnClickListener {
    public static final SketchBackButtonClickListener INSTANCE = new SketchBackButtonClickListener();

    @Override
    public void onClick(View view) {
        SketchFragmentNew.onBackButtonClick(view);
    }
}
