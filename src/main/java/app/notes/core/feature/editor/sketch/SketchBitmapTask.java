/*
 * A Runnable that captures a fragment and a bitmap at construction and, when run, hands both to
 * SketchFragmentNew.applyBitmap; the task itself does nothing with the bitmap.
 */
package app.notes.core.feature.editor.sketch;

import android.graphics.Bitmap;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchBitmapTask implements Runnable {
    private final SketchFragmentNew fragment;

    private final Bitmap bitmap;

    public SketchBitmapTask(SketchFragmentNew fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        SketchFragmentNew.applyBitmap(fragment, bitmap);
    }
}
