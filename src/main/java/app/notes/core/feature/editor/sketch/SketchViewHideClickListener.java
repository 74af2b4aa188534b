/*
 * Holds no state and passes only the clicked view to SketchFragmentNew.onHideViewClick, so one
 * shared instance serves every view it is set on.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchViewHideClickListener implements View.OnClickListener {
    public static final SketchViewHideClickListener instance = new SketchViewHideClickListener();
    @Override public void onClick(View view) {
        SketchFragmentNew.onHideViewClick(view);
    }
}
