/*
 * Linearly interpolates position, scale and rotation between two HomingState values for the
 * animator, writing each result into one reused instance.
 */
package app.image.homing;

import android.animation.TypeEvaluator;

/**
 * 估值器:在起始状态和终止状态之间对 x、y、scale、rotate 做线性插值
 */
public class HomingEvaluator implements TypeEvaluator<HomingState> {

    //当前状态
    private HomingState cachedState;

    /**
     * 属性动画：估值器
     */
    @Override
    public HomingState evaluate(float fraction, HomingState startValue, HomingState endValue) {
        float x = startValue.x + (endValue.x - startValue.x) * fraction;
        float y = startValue.y + (endValue.y - startValue.y) * fraction;
        float scale = startValue.scale + (endValue.scale - startValue.scale) * fraction;
        float rotation = startValue.rotate + (endValue.rotate - startValue.rotate) * fraction;
        // One object is reused across frames, so a caller that keeps a result must copy it;
        // fraction 0.5 from x 0 to x 10 yields 5.
        if (cachedState == null) {
            cachedState = new HomingState(x, y, scale, rotation);
        } else {
            cachedState.set(x, y, scale, rotation);
        }
        return cachedState;
    }
}
