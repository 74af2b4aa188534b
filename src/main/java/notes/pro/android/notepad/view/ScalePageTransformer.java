package notes.pro.android.notepad.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer
        implements ViewPager.PageTransformer {
    public final float minScale = 0.87F;

    // Shrinks pages as they move away from the center, pivoting on the edge facing it.
    @Override
    public void transformPage(View page, float position) {
        // Works out to 1 - 0.13 * |position|, which reaches minScale 0.87 at ±1. Position -0.5
        // gives 0.935.
        float scaleFactor = (position < 0 ? 0.13f : -0.13f) * position + 1.0f;
        // A page left of center pivots on its right edge, and one on the right pivots on its left
        // edge, so both shrink toward the center.
        if (position < 0) {
            page.setPivotX(page.getWidth());

        } else {
            page.setPivotX(0);
        }
        page.setPivotY(page.getHeight() / 2);
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }
}
