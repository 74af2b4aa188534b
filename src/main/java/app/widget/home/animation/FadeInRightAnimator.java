/*
 * Fades the view in while its translationX moves from half its width to 0.
 */
package app.widget.home.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInRightAnimator extends BaseAnimator {
    @Override
    public void setupAnimation(View view) {
        // Integer division: a width of 201 gives a start offset of 100 px, and an unlaid-out view
        // with width 0 does not slide.
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f}), ObjectAnimator.ofFloat(view, "translationX", new float[]{view.getWidth() / 2, 0.0f}));
    }
}
