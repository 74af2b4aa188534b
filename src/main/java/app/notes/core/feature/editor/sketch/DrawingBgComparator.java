/*
 * Sorts DrawingBg objects by handing each pair to SketchFragmentNew.compareDrawingBg; INSTANCE is
 * one shared instance with no state.
 */
package app.notes.core.feature.editor.sketch;

import java.util.Comparator;

import notes.pro.android.notepad.models.DrawingBg;
import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class DrawingBgComparator implements Comparator {
    public static final DrawingBgComparator INSTANCE = new DrawingBgComparator();

    @Override
    public final int compare(Object t, Object t1) {
        // The raw Comparator accepts any Object, so a non-DrawingBg argument fails here with
        // ClassCastException.
        return SketchFragmentNew.compareDrawingBg((DrawingBg) t, (DrawingBg) t1);
    }
}
