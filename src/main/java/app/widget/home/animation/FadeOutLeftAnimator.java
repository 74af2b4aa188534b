/*
 * Fades the view out while moving it left by half its width.
 */
package app.widget.home.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeOutLeftAnimator extends BaseAnimator {
    @Override
    public void setupAnimation(View view) {
        // Integer division truncates toward zero, so a width of 201 gives an end offset of -100
        // px.
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f}), ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0f, -view.getWidth() / 2}));
    }
}
