/*
 * Holds no state and passes only the clicked view to SketchFragmentNew.onToggleVisibilityClick, so
 * the one shared instance can serve any number of views.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchVisibilityToggleClickListener implements View.OnClickListener {
    public static final SketchVisibilityToggleClickListener instance = new SketchVisibilityToggleClickListener();
    @Override public void onClick(View view) {
        SketchFragmentNew.onToggleVisibilityClick(view);
    }
}
