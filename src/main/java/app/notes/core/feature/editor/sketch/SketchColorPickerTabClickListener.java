/*
 * Forwards each click to SketchFragmentNew.onColorPickerTabClick, passing the fragment captured at
 * construction along with the clicked view, so the fragment's static handler does the work.
 */
package app.notes.core.feature.editor.sketch;

import android.view.View;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchColorPickerTabClickListener implements View.OnClickListener {
    private final SketchFragmentNew fragment;
    public SketchColorPickerTabClickListener(SketchFragmentNew f) {this.fragment = f;}
    @Override public void onClick(View view) {
        SketchFragmentNew.onColorPickerTabClick(fragment, view);
    }
}
