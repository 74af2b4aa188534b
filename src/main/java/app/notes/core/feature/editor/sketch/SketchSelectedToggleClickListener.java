/*
 * Holds no state and passes only the clicked view to SketchFragmentNew.onToggleSelectedClick, so
 * the one shared instance can serve any number of views.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchSelectedToggleClickListener implements View.OnClickListener {
    public static final SketchSelectedToggleClickListener instance = new SketchSelectedToggleClickListener();
    @Override public void onClick(View view) {
        SketchFragmentNew.onToggleSelectedClick(view);
    }
}
