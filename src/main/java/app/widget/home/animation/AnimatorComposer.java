/*
 * Builds and starts view animations. with(type) makes a Builder holding a new animator and
 * defaults; addListener and setDuration adjust it; play(view) copies the builder's state into a
 * composer, whose prepareAnimator resets the view and sets up the animation, then sets pivots,
 * timing and listeners and starts it immediately. Player returns the started animator paired with
 * its view.
 */
package app.widget.home.animation;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public class AnimatorComposer {
    private BaseAnimator animator;
    private long delay;
    private long duration;
    private Interpolator interpolator;
    private List<Animator.AnimatorListener> listeners;
    private float pivotX;
    private float pivotY;
    private int repeatCount;
    private int repeatMode;
    private boolean isRepeat;
    private View target;

    /**
     * Holds the animator that play has already started, together with the view it runs on.
     */
    public static final class Player {
        private BaseAnimator animator;
        private View target;

        private Player(BaseAnimator baseAnimator, View view) {
            this.target = view;
            this.animator = baseAnimator;
        }
    }

    /**
     * setupAnimation (via animateView) must add the child animators before start, because
     * applyAndStart sets the repeat settings only on children that already exist.
     */
    private BaseAnimator prepareAnimator() {
        this.animator.animateView(this.target);
        // Float.MAX_VALUE means no pivot was set, so the view's centre is used instead.
        if (this.pivotX == Float.MAX_VALUE) {
            // The measured width is used, so for a view 200 px wide the pivot is 100; a view that
            // has not been measured gets 0.
            ViewCompat.setPivotX(this.target, this.target.getMeasuredWidth() / 2.0f);
        } else {
            this.target.setPivotX(this.pivotX);
        }
        if (this.pivotY == Float.MAX_VALUE) {
            ViewCompat.setPivotY(this.target, this.target.getMeasuredHeight() / 2.0f);
        } else {
            this.target.setPivotY(this.pivotY);
        }
        // Duration and the repeat settings are stored and only take effect at start, while the
        // interpolator and delay go straight onto the AnimatorSet.
        this.animator.setDuration(this.duration).setRepeatCount(this.repeatCount).setRepeatMode(this.repeatMode).setInterpolator(this.interpolator).setStartDelay(this.delay);
        // Each listener is added to the AnimatorSet, so its callbacks follow the whole set rather
        // than single children.
        if (this.listeners.size() > 0) {
            for (Animator.AnimatorListener addAnimatorListener : this.listeners) {
                this.animator.addAnimatorListener(addAnimatorListener);
            }
        }
        this.animator.start();
        return this.animator;
    }

    /**
     * Collects settings for one animation; only the listeners and duration can be changed, so the
     * other fields keep their constructor defaults.
     */
    public static final class Builder {
        private BaseAnimator animator;
        private List<Animator.AnimatorListener> listeners;
        private long duration;
        private long delay;
        private boolean isRepeat;
        private Interpolator interpolator;
        private int repeatCount;
        private int repeatMode;
        private float pivotX;
        private float pivotY;
        private View target;

        /**
         * Defaults are 1000 ms, no delay, no repeats, repeat mode 1 (ValueAnimator.RESTART) and
         * centre pivots; the animator is created once here.
         */
        private Builder(AnimationType animationType) {
            this.listeners = new ArrayList<>();
            this.duration = 1000;
            this.delay = 0;
            this.isRepeat = false;
            this.repeatCount = 0;
            this.repeatMode = 1;
            this.pivotX = Float.MAX_VALUE;
            this.pivotY = Float.MAX_VALUE;
            this.animator = animationType.getAnimator();
        }

        /**
         * These static accessors let the composer's constructor read the builder's private fields.
         */
        public static View getTarget(Builder builder) {
            return builder.target;
        }

        public static BaseAnimator getAnimator(Builder builder) {
            return builder.animator;
        }

        public static List getListeners(Builder builder) {
            return builder.listeners;
        }

        public static long getDuration(Builder builder) {
            return builder.duration;
        }

        public static boolean isRepeat(Builder builder) {
            return builder.isRepeat;
        }

        public static long getDelay(Builder builder) {
            return builder.delay;
        }

        public static Interpolator getInterpolator(Builder builder) {
            return builder.interpolator;
        }

        public static float getPivotX(Builder builder) {
            return builder.pivotX;
        }

        public static int getRepeatMode(Builder builder) {
            return builder.repeatMode;
        }

        public static int getRepeatCount(Builder builder) {
            return builder.repeatCount;
        }

        public static float getPivotY(Builder builder) {
            return builder.pivotY;
        }

        public Builder addListener(Animator.AnimatorListener animatorListener) {
            this.listeners.add(animatorListener);
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * The animation starts inside this call; because the builder holds one animator, calling
         * play again on the same builder reuses that instance.
         */
        public Player play(View view) {
            this.target = view;
            return new Player(AnimatorComposer.getAnimator(new AnimatorComposer(this)), this.target);
        }
    }

    /**
     * The listener list is assigned, not copied, so the builder and the composer share it.
     */
    private AnimatorComposer(Builder builder) {
        this.animator = Builder.getAnimator(builder);
        this.duration = Builder.getDuration(builder);
        this.delay = Builder.getDelay(builder);
        this.isRepeat = Builder.isRepeat(builder);
        this.repeatCount = Builder.getRepeatCount(builder);
        this.repeatMode = Builder.getRepeatMode(builder);
        this.interpolator = Builder.getInterpolator(builder);
        this.pivotX = Builder.getPivotX(builder);
        this.pivotY = Builder.getPivotY(builder);
        this.listeners = Builder.getListeners(builder);
        this.target = Builder.getTarget(builder);
    }

    /**
     * Entry point: every chain starts here with the animation type to run.
     */
    public static Builder with(AnimationType animationType) {
        return new Builder(animationType);
    }

    /**
     * Despite the name, this also starts the animation through prepareAnimator.
     */
    public static BaseAnimator getAnimator(AnimatorComposer animatorComposer) {
        return animatorComposer.prepareAnimator();
    }
}
