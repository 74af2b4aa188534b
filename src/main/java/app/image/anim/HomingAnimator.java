/*
 * Drives a homing animation between two HomingState values: animateBetween sets the endpoints and
 * records whether rotation differs, and setObjectValues attaches one reused HomingEvaluator that
 * interpolates them under an ease-in-out curve.
 */
package app.image.anim;

import app.image.homing.HomingEvaluator;
import app.image.homing.HomingState;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 动画
 */
public class HomingAnimator extends ValueAnimator {


    /**
     * 估值器
     */
    private HomingEvaluator evaluator;

    /**
     * 旋转角度是否改变
     */
    private boolean rotateChanged = false;

    public HomingAnimator() {
        //设置插补器
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * 给个起点,给个终点,是否rotate改变
     */
    public void animateBetween(HomingState start, HomingState end) {
        setObjectValues(start, end);
        this.rotateChanged = HomingState.differsInRotate(start, end);
    }

    public boolean isRotateChanged() {
        return rotateChanged;
    }

    @Override
    public void setObjectValues(Object... values) {
        super.setObjectValues(values);
        // The evaluator is created once and reattached after every new set of values, because
        // setEvaluator only affects value holders that already exist.
        if (evaluator == null) {
            evaluator = new HomingEvaluator();
        }
        //设置估值器
        setEvaluator(evaluator);
    }
}
