/*
 * A shared listener with no state, reached through INSTANCE, that forwards the clicked view to
 * SketchFragmentNew.onHelpClick without any fragment reference.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchHelpClickListener implements View.OnClickListener {
    public static final SketchHelpClickListener INSTANCE = new SketchHelpClickListener();

    @Override
    public void onClick(View view) {
        SketchFragmentNew.onHelpClick(view);
    }
}
