/*
 * Connects ColorPickerAdapter to the sketch screen. Each picked color int is passed unchanged to
 * SketchFragmentNew.onColorSelected, together with the fragment captured when this listener was
 * built.
 */
package app.notes.core.feature.editor.sketch;

import notes.pro.android.notepad.ui.adapters.ColorPickerAdapter;
import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchColorPickListener implements ColorPickerAdapter.OnColorPickListener {
    private final SketchFragmentNew sketchFragment;

    public SketchColorPickListener(SketchFragmentNew sketchFragment) {
        this.sketchFragment = sketchFragment;
    }

    @Override
    public void onColorPicked(int color) {
        SketchFragmentNew.onColorSelected(sketchFragment, color);
    }
}
