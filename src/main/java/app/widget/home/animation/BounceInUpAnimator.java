/*
 * Slides the view from one measured height below its place, through -30 px and 10 px, to rest 20
 * px down, while alpha rises from 0 to 1 in equal steps.
 */
package app.widget.home.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class BounceInUpAnimator extends BaseAnimator {
    @Override
    public void setupAnimation(View view) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "translationY", new float[]{view.getMeasuredHeight(), -30.0f, 10.0f, 20.0f}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 0.3f, 0.6f, 1.0f}));
    }
}
