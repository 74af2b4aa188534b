/*
 * Draws a stroke as a chain of small filled ovals along the sampled curve. drawPoints walks points
 * from index 1, and drawIfMoved calls drawSegment for each point that differs from currentPoint.
 * drawSegment stamps ovals between currentPoint and that point, interpolating position and the
 * radius held in z. Nothing is drawn unless drawMode is 0.
 */
package app.drawing.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.geometry.Vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * 以点阵方式沿轨迹采样点填充的笔刷。
 */
public class DottedStrokeBrush extends StrokeBrush{
    public List<String> tags = new ArrayList<>();
    private int drawMode = 0;

    private void drawDots(Canvas canvas, double x1, double y1, double r1, double x2, double y2, double r2, Paint paint) {
      
        double distance = Math.hypot(x1 - x2, y1 - y2);
        // The divisor is the spacing between ovals in pixels. For example, width 10 gives divisor
        // 3, and distance 30 gives 11 steps. Because steps is at least 1, a zero-length segment
        // still stamps one oval.
        if (drawMode ==0) {
            double divisor;
            if (paint.getStrokeWidth() < 6) {  // 宽度 < 6
                divisor = 2.0;
            } else if (paint.getStrokeWidth() > 60) {  // 宽度 > 60
                divisor = 4.0;
            } else {  // 宽度在 6-60 之间
               divisor = 3.0;
            }

            
            final int steps = (int) (distance / divisor) + 1;
            double stepX = (x2 - x1) / steps;
            double stepY = (y2 - y1) / steps;
            double stepR = (r2 - r1) / steps;
            double x = x1;
            double y = y1;
            double r = r1;

            for (int i = 0; i < steps; i++) {
                RectF oval = new RectF();

                // Each oval is r/2 wide and r tall, centred on the interpolated point.
                oval.set((float)(x - r/4), (float)(y - r/2), (float)(x + r/4), (float)(y + r/2));
                
                canvas.drawOval(oval, paint);
                x += stepX;
                y += stepY;
                r += stepR;
            }
        }
    }

    @Override
    public void collectSamples(double d) {
        //对要绘制的贝塞尔曲线按距离分段采样
        double step = 1.0 / ((int) d / 20 + 1);
        for (double t = 0; t < 1.0; t += step) {
            Vertex sample = sampler.pointAt(t);
            points.add(sample);
        }
    }
    @Override
    public void drawSegment(Canvas canvas, Vertex v  , Paint paint) {
             drawDots(canvas, currentPoint.x, currentPoint.y, currentPoint.z,v.x, v.y,v.z, paint);     
    }

    @Override
    public void setDrawMode(int mode) {
        this.drawMode = mode;
    }
    @Override
    public void drawPoints(Canvas canvas) {
       
        // The loop starts at 1 because startDrawing has already set currentPoint to points.get(0).
        for(int i = 1; i < points.size();i++ ){
            Vertex v1 = points.get(i);
            drawIfMoved(canvas, v1, paint);
            currentPoint = v1;
        }
    }


}
