/*
 * Mutable holder of an image's x and y offset, scale and rotation, used as the animated value
 * type; set overwrites all four fields, and adjustBy folds another state into this one.
 */
package app.image.homing;

/**
 * 每个动画的状态
 */
public class HomingState {

    /**
     * x轴,y轴,缩放比例,旋转角度
     */
    public float x;
    public float y;
    public float scale;
    public float rotate;

    public HomingState(float x, float y, float scale, float rotation) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotate = rotation;
    }

    /**
     * 比较两个状态的旋转角度是否不同
     */
    public static boolean differsInRotate(HomingState a, HomingState b) {
        // Float.compare treats NaN as equal to itself and tells 0.0 apart from -0.0, unlike ==.
        return Float.compare(a.rotate, b.rotate) != 0;
    }

    /**
     * 设置状态
     */
    public void set(float mvX, float mvY, float mvSc, float mvR) {
        this.x = mvX;
        this.y = mvY;
        this.scale = mvSc;
        this.rotate = mvR;
    }

    /**
     * 缩放与位置调整
     */
    public void adjustBy(HomingState homingState) {
        // Scale multiplies while x and y subtract, and rotate is left unchanged; scale 2 adjusted
        // by 1.5 becomes 3.
        scale *= homingState.scale;
        x -= homingState.x;
        y -= homingState.y;
    }

    @Override
    public String toString() {
        return "IMGHoming{" +
                "x=" + x +
                ", y=" + y +
                ", scale=" + scale +
                ", rotate=" + rotate +
                '}';
    }
}
