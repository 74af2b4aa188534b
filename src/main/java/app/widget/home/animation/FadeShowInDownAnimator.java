/*
 * Moves the view up by 50 px of translationY, the same in every orientation, with no change to
 * alpha.
 */
package app.widget.home.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeShowInDownAnimator extends BaseAnimator {
    @Override
    public void setupAnimation(View view) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0f, -50.0f}));
    }
}
