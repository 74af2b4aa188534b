package Ilil.Iu4e28iL.I1I.sdk.util;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Helper for View visibility.
 */

public class VisibilityHelper {

    /**
     * Fades in the view by setting {@link View#INVISIBLE} and then {@link View#VISIBLE}.
     *
     * @param view to fade in
     * @param duration animation duration
     * @param onEndAction runnable to be run when animation ends
     */
    public static void fadeIn(final View view, long duration, final Runnable onEndAction) {
        // Keeps the view hidden until the animation starts, so it never flashes at full alpha
        // first.
        view.setVisibility(View.INVISIBLE);

        AlphaAnimation fadeIn = new AlphaAnimation(0.0f,1.0f);
        fadeIn.setDuration(duration);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            //动画执行结束
            @Override
            public void onAnimationEnd(Animation arg0) {
                // A null onEndAction is allowed and simply skipped.
                if (onEndAction != null) {
                    onEndAction.run();
                }
            }
            //动画重复执行
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            //动画开始执行
            @Override
            public void onAnimationStart(Animation arg0) {
                view.setVisibility(View.VISIBLE);
            }

        });

        view.startAnimation(fadeIn);
    }

    /**
     * Fades out the view by setting {@link View#VISIBLE} and then {@link View#INVISIBLE}.
     *
     * @param view to fade out
     * @param duration animation duration
     * @param onEndAction runnable to be run when animation ends
     */
    public static void fadeOut(final View view, long duration, final Runnable onEndAction) {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f,0.0f);
        fadeOut.setDuration(duration);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            //动画执行结束
            @Override
            public void onAnimationEnd(Animation arg0) {
                // The alpha is not kept after the animation ends, so without this the view would
                // pop back to fully opaque.
                view.setVisibility(View.INVISIBLE);
                if (onEndAction != null) {
                    onEndAction.run();
                }
            }
            //动画重复执行
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            //动画开始执行
            @Override
            public void onAnimationStart(Animation arg0) {
                view.setVisibility(View.VISIBLE);
            }

        });

        view.startAnimation(fadeOut);
    }

    /**
     * Tells whether the visibility is {@link View#VISIBLE}.
     *
     * @param visibility to check
     * @return {@code true} if the visibility is {@link View#VISIBLE}
     */
    public static boolean isVisible(int visibility) {
        return visibility == View.VISIBLE;
    }

    /**
     * Compares visibilities of two views.
     *
     * @param visibility1 first {@link View} visibility
     * @param visibility2 second {@link View} visibility
     * @return {@code true} if the first visibility differs from the second
     */
    public static boolean visibilityDiffers(int visibility1, int visibility2) {
        // Only VISIBLE against not VISIBLE counts, so INVISIBLE and GONE do not differ.
        return isVisible(visibility1) != isVisible(visibility2);
    }

    /**
     * Returns the name of the visibility.
     *
     * @param visibility to be printed
     * @return name the supplied visibility
     */
    public static String visibilityToString(int visibility) {
        if (visibility == View.VISIBLE) {
            return "VISIBLE";
        }
        if (visibility == View.INVISIBLE) {
            return "INVISIBLE";
        }
        if (visibility == View.GONE) {
            return "GONE";
        }
        // Unknown values are returned as their number.
        return String.valueOf(visibility);
    }

    /**
     * Converts supplied gravity value to the alignmentRules.
     *
     * @param gravity to be converted
     * @param horizontalAlignmentRule first value returned when gravity is 0; otherwise the
     *            default vertical alignmentRule used if there is no information about
     *            vertical alignment in gravity
     * @param verticalAlignmentRule second value returned when gravity is 0; otherwise the
     *            default horizontal alignmentRule used if there is no information about
     *            horizontal alignment in gravity
     * @return array where first value is horizontal alignmentRule and second is vertical alignmentRule,
     *         or only {@link RelativeLayout#CENTER_IN_PARENT} for {@link Gravity#FILL}
     */
    public static int[] gravityToAlignment(int gravity, int horizontalAlignmentRule, int verticalAlignmentRule) {
        // Zero gravity returns both supplied rules unchanged, in argument order.
        if (gravity == 0) {
            return new int[]{
                horizontalAlignmentRule,
                verticalAlignmentRule
            };
        }

        int horizontal = verticalAlignmentRule;
        int vertical = horizontalAlignmentRule;

        // FILL sets both fill masks and returns a one-element array, so callers must not assume
        // two entries.
        if ((gravity & Gravity.FILL) == Gravity.FILL) {
            return new int[]{RelativeLayout.CENTER_IN_PARENT};
        }

        // FILL_VERTICAL (0x70) contains both the TOP (0x30) and BOTTOM (0x50) bits, so it must be
        // tested first or a vertical fill would be taken as TOP. CENTER_VERTICAL (0x10) is a
        // subset of both, so it must come last.
        if ((gravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL) {
            vertical = RelativeLayout.CENTER_VERTICAL;
        } else if ((gravity & Gravity.TOP) == Gravity.TOP) {
            vertical = RelativeLayout.ALIGN_PARENT_TOP;
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            vertical = RelativeLayout.ALIGN_PARENT_BOTTOM;
        } else if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
            vertical = RelativeLayout.CENTER_VERTICAL;
        }

        // The same ordering rule applies here: FILL_HORIZONTAL (0x07) first, then LEFT (0x03) and
        // RIGHT (0x05), and CENTER_HORIZONTAL (0x01) last.
        if ((gravity & Gravity.FILL_HORIZONTAL) == Gravity.FILL_HORIZONTAL) {
            horizontal = RelativeLayout.CENTER_HORIZONTAL;
        } else if (DeviceUtils.isApi17OrLater() && (gravity & Gravity.START) == Gravity.START) {
            horizontal = RelativeLayout.ALIGN_PARENT_START;
        } else if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            horizontal = RelativeLayout.ALIGN_PARENT_LEFT;
        } else if (DeviceUtils.isApi17OrLater() && (gravity & Gravity.END) == Gravity.END) {
            horizontal = RelativeLayout.ALIGN_PARENT_END;
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            horizontal = RelativeLayout.ALIGN_PARENT_RIGHT;
        } else if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
            horizontal = RelativeLayout.CENTER_HORIZONTAL;
        }

        return new int[]{horizontal, vertical};
    }
}
