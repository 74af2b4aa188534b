/*
 * Moves the view down slightly: 1 px in landscape and 5 px otherwise, with no change to alpha.
 */
package app.widget.home.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

public class FadeInDownLowAnimator extends BaseAnimator {
    @Override
    public void setupAnimation(View view) {
        // The orientation is read from App.instance2, not from the view's own context.
        if (ScreenUtils.isLandscape(App.instance2)) {
            getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0f, 1.0f}));
        } else {
            getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0f, 5.0f}));
        }
    }
}
