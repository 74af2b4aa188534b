/*
 * Turns touch events into a smoothed Path and draws it on the given canvas. ACTION_DOWN restarts
 * the path. Each move adds a quadratic curve and redraws the whole path, and ACTION_UP ends with a
 * line to the last touch. lastX and lastY carry the previous touch between calls.
 */
package app.drawing.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

public class FreehandDrawer {
    private Path path = new Path();
    private float lastX, lastY;
    private Paint paint = new Paint();

    public boolean onTouch(MotionEvent event, Canvas canvas) {
        float currentX = event.getX();
        float currentY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = currentX;
                lastY = currentY;
                path.reset(); // 重置路径
                path.moveTo(currentX, currentY);
                break;

            case MotionEvent.ACTION_MOVE:
                // 使用二次贝塞尔曲线平滑路径
                path.quadTo(lastX, lastY, (currentX + lastX)/2, (currentY + lastY)/2);

                // 绘制路径到画布
                canvas.drawPath(path, paint);

                lastX = currentX; // 更新最后位置
                lastY = currentY;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(lastX, lastY);
                // 绘制路径到画布
                canvas.drawPath(path, paint);
                break;
            default:
                // Other actions are ignored but still reported as consumed.
                return true;
                
        }
        return true;
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
    }
}
