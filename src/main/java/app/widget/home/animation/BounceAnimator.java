/*
 * Moves the view's translationY from 20 px to -20 px and back to 20 px over the set's duration.
 */
package app.widget.home.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class BounceAnimator extends BaseAnimator {
    @Override
    public void setupAnimation(View view) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "translationY", new float[]{20.0f, -20.0f, 20.0f}));
    }
}
