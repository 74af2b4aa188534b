/*
 * Touch listener that lets the user drag, scale and rotate the view it is attached to, and reports
 * the result through TransformListener. ACTION_DOWN records the touch point and the view's corners
 * from its size, then picks a mode from which corner is nearest: 1 moves the view, 2 scales and
 * rotates it around its center, and 3 and 4 change nothing on move. ACTION_MOVE acts only when the
 * view's tag is Boolean true, and ACTION_UP reports mode, scale, translation and rotation. The
 * pivot, center, corners and last raw coordinates are shared state that DOWN fills and each later
 * MOVE reads.
 */
package app.notes.core.common.widget.touch;

import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

/**
 * 处理触摸变换
 */
public class TouchTransformListener implements View.OnTouchListener {

    /**
     * 最小缩放值
     */
    private float minScale = 0.5f;
    /**
     * 最大缩放值
     */
    private float maxScale = 10;

    /**
     * 中心点,旋转点
     */
    private PointF center = new PointF();
    /**
     * 获取按下时rect左上角点
     */
    private PointF topLeft = new PointF();
    /**
     * 获取按下时rect右上角点
     */
    private PointF topRight = new PointF();

    /**
     * 获取按下时rect右下角点
     */
    private PointF bottomRight = new PointF();
    /**
     * 获取按下时rect左下角点
     */
    private PointF bottomLeft = new PointF();
    /**
     * Point where the finger went down, in the view's local coordinates; both corner detection and
     * the scale and rotation math measure from it.
     */
    private PointF pivot = new PointF();
    private PointF lastTouchPoint = new PointF();
    /**
     * Local coordinates of the latest MOVE event, compared with pivot to derive scale and
     * rotation.
     */
    private PointF currentTouchPoint = new PointF();

    /**
     * 按下时的模式,1移动，2,缩放旋转
     */
    private int mode;
    /**
     * Raw screen coordinates of the previous event; mode 1 takes its drag delta from raw values
     * because the local ones shift as soon as the view is translated.
     */
    private float lastRawX;
    private float lastTouchY;
    /**
     * Raw screen coordinates of the current MOVE event, copied into lastRawX and lastTouchY once
     * the event is handled.
     */
    private float rawTouchY;
    private float rawTouchX;

    /**
     * 距离阈值,触摸点与角点的距离小于该值表示在边角区域,否则表示在中间区域
     */
    private float cornerRadius;

    /**
     * 是否允许拖动变换
     * true 时禁止外层滚动控件拦截触摸事件
     */
    private boolean dragEnabled;

    /**
     * 当前缩放比例
     */
    public float scale = 1.0f;
    /**
     * 当前旋转角度
     */
    public float rotation = 0f;
    /**
     * 旋转偏移
     */
    private float rotationDelta;

    /**
     * cornerRadius is the distance, in touch-coordinate units, within which a touch counts as
     * being on a corner.
     */
    public TouchTransformListener(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * 计算两点之间的夹角
     */
    private float angleBetween(PointF f1, PointF f2) {
        // Angle in degrees of the vector from f2 to f1, between -180 and 180 from atan2; f1
        // directly right of f2 gives 0, directly below gives 90 because screen y grows downward.
        float angle = (float) Math.toDegrees(Math.atan2(f1.y - f2.y, f1.x
                - f2.x));
        return angle;
    }

    /**
     * 计算距离
     */
    private double distanceBetween(PointF f1, PointF f2) {
        return Math.sqrt((f2.x - f1.x) * (f2.x - f1.x) + (f2.y - f1.y) * (f2.y - f1.y));
    }

    private double scaledDistance(PointF f1, PointF f2, float s) {
        // Plain distance multiplied by s, since s*s sits under the root: (0,0) to (3,4) with s = 2
        // gives 10.
        return Math.sqrt((f2.x - f1.x) * (f2.x - f1.x) * s * s + (f2.y - f1.y) * (f2.y - f1.y) * s * s);
    }

    /**
     * 获取坐标像限
     */
    private int getCornerIndex(View view) {
        // Corners are tested in the fixed order top-left, top-right, bottom-right, and the first
        // within cornerRadius of the down point wins; every other point, the bottom-left corner
        // included, yields mode 1.
        return distanceBetween(topLeft, pivot) < cornerRadius ? 4 :
                distanceBetween(topRight, pivot) < cornerRadius ? 3 :
                        distanceBetween(bottomRight, pivot) < cornerRadius ? 2 :
                                1;
    }

    public interface TransformListener {
        /**
         * Called once per ACTION_UP with the mode chosen on DOWN and the view's translation; scale
         * and rotation are the values last stored in the fields, not read back from the view.
         */
        void onTransformEnd(int mode, float scale, float dx, float dy, float rotation);

        /**
         * Called on every ACTION_DOWN, before any move, with the mode from getCornerIndex.
         */
        void onModeChanged(int mode);
    }

    private TransformListener listener;

    public void setListener(TransformListener listener) {
        this.listener = listener;
    }

    /**
     * Both bounds are exclusive: a computed scale equal to min or max is not applied.
     */
    public void setScaleRange(float min, float max) {
        minScale = min;
        maxScale = max;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Local coordinates drive corner detection, scale and rotation, while raw screen
        // coordinates drive translation.
        float x = event.getX();
        float y = event.getY();
        float rawX = event.getRawX();
        float rawY = event.getRawY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // 按下时初始化为操作阶段
                pivot.set(x, y);
                lastTouchPoint.set(x, y);

                // 获取按下时Rect
                int rLeft = view.getLeft();
                int rRight = view.getRight();
                int rTop = view.getTop();
                int rBottom = view.getBottom();

                // 设置中心点和四个端点
                center.set((rRight - rLeft) / 2f, (rBottom - rTop) / 2f);

                // In a right-to-left layout the horizontal corner positions swap, so top-left sits
                // at x = width; getLayoutDirection exists only from API 17, so older devices
                // always take the left-to-right branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && view.getLayoutDirection() != View.LAYOUT_DIRECTION_LTR) {
                    topLeft.set(rRight - rLeft, 0);
                    topRight.set(0, 0);
                    bottomRight.set(0, rBottom - rTop);
                    bottomLeft.set(rRight - rLeft, rBottom - rTop);
                } else {
                    topLeft.set(0, 0);
                    topRight.set(rRight - rLeft, 0);
                    bottomRight.set(rRight - rLeft, rBottom - rTop);
                    bottomLeft.set(0, rBottom - rTop);
                }

                // The mode stays fixed for the whole gesture and is not re-evaluated on MOVE.
                mode = getCornerIndex(view);
                // Dragging is opt-in per view: only a Boolean true tag enables MOVE handling and
                // blocks parent interception; any other tag, or none, leaves the view still.
                dragEnabled = view.getTag() != null && view.getTag() instanceof Boolean && (boolean) view.getTag();

                if (null != listener) {
                    listener.onModeChanged(mode);
                }
                lastRawX = rawX;
                lastTouchY = rawY;

                // Raises the touched view above its siblings so it draws over them while it is
                // moved.
                view.bringToFront();
            }
                break;
            case MotionEvent.ACTION_MOVE: {
                // MOVE leaves before any state is touched, so a view without dragging keeps its
                // position, scale and rotation.
                if (!dragEnabled) {
                    break;
                }
                rawTouchX = rawX;
                rawTouchY = rawY;
                currentTouchPoint.set(x, y);
                switch (mode) {
                    case 1: {
                        // Delta between consecutive events: raw x going from 100 to 112 adds 12 to
                        // translationX, and center moves by the same amount.
                        float dx = rawTouchX - lastRawX;
                        float dy = rawTouchY - lastTouchY;
                        center.x += dx;
                        center.y += dy;
                        view.setTranslationX(view.getTranslationX() + dx);
                        view.setTranslationY(view.getTranslationY() + dy);
                    }
                    break;
                    case 2: {
                        // startDistance is the unscaled local distance from the down point to the
                        // center, while currentDistance multiplies the current local distance by
                        // scaleX; with the down point 100 from the center and the finger 60 away
                        // at scaleX 2, the scale is 120 / 100 = 1.2.
                        double startDistance = distanceBetween(pivot, center);
                        double currentDistance = scaledDistance(currentTouchPoint, center, view.getScaleX());
                        // currentDistance is zero when the finger sits on the center. Skipping here avoids
                        // applying a zero scale.
                        if (0 == currentDistance) {
                            break;
                        }
                        final float scale = (float) (currentDistance / startDistance);
                        float startAngle = angleBetween(pivot, center);
                        float currentAngle = angleBetween(currentTouchPoint, center);
                        // The delta is the angle swept around the center from the down point to
                        // the current point, and it is added to the view's current rotation on
                        // each MOVE.
                        rotationDelta = currentAngle - startAngle;
                        // Java's % keeps the sign of the dividend, so r stays strictly between
                        // -360 and 360; 370 becomes 10 and -370 becomes -10.
                        float r = (view.getRotation() + rotationDelta) % 360;
                        if (r >= -360.0f && r <= 360.0f) {
                            // rotation is r minus what ScreenUtils.normalizeAngle returns for r
                            // with 5.0; when that difference is exactly -1, the raw r is applied
                            // and stored instead.
                            rotation = r - ScreenUtils.normalizeAngle(r, 5.0f);
                            if (rotation == -1) {
                                view.setRotation(r);
                                rotation = r;
                            } else {
                                view.setRotation(rotation);
                            }
                        }
                        // Out-of-range scales are dropped, not clamped, so the view keeps its last
                        // accepted scale and this.scale still holds it.
                        if (scale > minScale && scale < maxScale) {
                            this.scale = scale;
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                            // The child with id uv gets the inverse scale, so at scale 2 it is set
                            // to 0.5 and keeps its size on screen; the touched view must contain
                            // that child.
                            view.findViewById(R.id.uv).setScaleX(1 / scale);
                            view.findViewById(R.id.uv).setScaleY(1 / scale);
                        }

                    }
                    break;
                }
                // Runs for every mode, 3 and 4 included, so the next MOVE measures its delta from
                // this event.
                lastTouchPoint.set(currentTouchPoint);
                lastRawX = rawTouchX;
                lastTouchY = rawTouchY;
            }
            break;
            case MotionEvent.ACTION_UP: {
                if (null != listener) {
                    // Translation is read from the view, so it builds up across gestures.
                    listener.onTransformEnd(mode, scale, view.getTranslationX(), view.getTranslationY(), rotation);
                }
            }
            break;
        }

        ViewParent parent = view.getParent();
        // Checked after every action, so while dragEnabled is true the parent is told again on
        // each event not to intercept.
        if (dragEnabled && parent != null) {
            //可拖动时，禁止外层滚动控件拦截触摸事件
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // Returning true consumes every event, which keeps MOVE and UP coming to this listener
        // after DOWN.
        return true;
    }
}
