/*
 * Base for animations that run one AnimatorSet on a view. Subclasses add ObjectAnimators in
 * setupAnimation; animateView resets the view and then calls it. Duration, repeat count and repeat
 * mode are stored until applyAndStart pushes them onto the set and its ValueAnimator children,
 * while the interpolator, start delay and listeners go onto the set straight away.
 */
package app.widget.home.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

import java.util.Iterator;

public abstract class BaseAnimator {
    private AnimatorSet animatorSet;
    /**
     * The defaults are 1000 ms, no repeats and repeat mode 1 (ValueAnimator.RESTART).
     */
    private long duration = 1000;
    private int repeatCount = 0;
    private int repeatMode = 1;

    public abstract void setupAnimation(View view);

    public BaseAnimator() {
        this.animatorSet = new AnimatorSet();
    }

    public AnimatorSet getAnimatorSet() {
        return this.animatorSet;
    }

    public BaseAnimator addAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorSet.addListener(animatorListener);
        return this;
    }

    /**
     * Resetting first clears alpha, scale, translation and rotation left from earlier runs,
     * including properties the new animation does not touch.
     */
    public BaseAnimator animateView(View view) {
        resetView(view);
        setupAnimation(view);
        return this;
    }

    public void start() {
        applyAndStart();
    }

    public void resetView(View view) {
        ViewCompat.setAlpha(view, 1.0f);
        ViewCompat.setScaleX(view, 1.0f);
        ViewCompat.setScaleY(view, 1.0f);
        ViewCompat.setTranslationX(view, 0.0f);
        ViewCompat.setTranslationY(view, 0.0f);
        ViewCompat.setRotation(view, 0.0f);
        ViewCompat.setRotationY(view, 0.0f);
        ViewCompat.setRotationX(view, 0.0f);
    }

    public BaseAnimator setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    /**
     * An AnimatorSet has no repeat setting of its own, so the repeat count and mode go onto each
     * ValueAnimator child; ObjectAnimator children qualify.
     */
    public void applyAndStart() {
        Iterator<Animator> it = this.animatorSet.getChildAnimations().iterator();
        while (it.hasNext()) {
            Animator animator = it.next();
            if (animator instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                valueAnimator.setRepeatCount(this.repeatCount);
                valueAnimator.setRepeatMode(this.repeatMode);
            }
        }
        // The set's duration overrides each child's own duration.
        this.animatorSet.setDuration(this.duration);
        this.animatorSet.start();
    }

    public BaseAnimator setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public BaseAnimator setInterpolator(Interpolator interpolator) {
        this.animatorSet.setInterpolator(interpolator);
        return this;
    }

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimator setStartDelay(long delay) {
        getAnimatorSet().setStartDelay(delay);
        return this;
    }
}
