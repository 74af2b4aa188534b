/*
 * Base for brushes that turn touch input into width-varying samples on a BezierTrack and leave the
 * drawing to a subclass. onTouchEvent routes DOWN to beginStroke and a MOVE of the tracked pointer
 * to addPoint, which feeds the sampler and lets collectSamples fill points. UP or POINTER_UP goes
 * to continueStroke, which samples toward the lift point, draws through startDrawing and
 * drawPoints, and clears points. Width travels in each Vertex's z. setPaint must come first, since
 * beginStroke requires a paint and strokeWidth is read there.
 */
package app.drawing.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.geometry.ColoredVertex;
import app.geometry.Vertex;
import app.util3.BezierTrack;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 基于贝塞尔曲线采样点的笔刷基类。
 * <p>采样点由 {@link BezierTrack} 负责生成，子类通过 {@link #drawSegment}
 * 控制相邻采样点之间的绘制方式（如点阵）。</p>
 */
public abstract class StrokeBrush {
    // 存储所有采样点，供绘制时遍历使用
    public ArrayList<Vertex> points = new ArrayList<>();
    public Vertex previousPoint = new Vertex(0, 0);
    public Vertex currentPoint;
    private double strokeWidth;

    public BezierTrack sampler = new BezierTrack();
    private int activePointerId = 0;
    public Paint paint;
    private double smoothedSpeed;
    private double lastWidth;

    public ColoredVertex createSample(MotionEvent event) {
        return new ColoredVertex(event.getX(0), event.getY(0), event.getPressure(), event.getToolType(0));
    }
    /**
     * Only speed, smoothedSpeed and speedThreshold affect the result: width = strokeWidth *
     * (2*threshold)^(-blend). With threshold 1.7, speed 0.4 and smoothedSpeed 0.4, the blend is
     * 0.4 and the factor is about 0.61, so a width of 20 gives about 12.3. Zero speed gives the
     * full strokeWidth.
     */
    public double computeWidth(double speed, double smoothedSpeed, double distance, double speedThreshold, double lastWidth) {
        double lastWidthWeight;
        
        lastWidthWeight = 0.4;
        double newWidth;
        double newSpeed = 0.6 * speed + lastWidthWeight * smoothedSpeed;
        newWidth = strokeWidth * Math.exp(-newSpeed * Math.log(2 * speedThreshold));   // 计算线宽的变化范围
        return newWidth;
    }

    public void beginStroke(ColoredVertex start) {
        // 确保paint不为null
        Objects.requireNonNull(paint, "paint不能为null");
        // The default preparePaint returns null, so the paint is kept unless a subclass supplies
        // one.
        if (preparePaint(paint) != null) {
            paint = preparePaint(paint);
        }
        
        //设置起始点信息（坐标，宽度等）
        points.clear();
        // A stroke starts at 70% of strokeWidth, and this also seeds lastWidth.
        double wid = strokeWidth*0.7;
        Vertex v = new Vertex(start.x, start.y);
        v.z = (float)wid; 
        lastWidth = wid;
        smoothedSpeed = 0.0;
        previousPoint = v;
    }

    // 清空采样点
    public void clearPoints() {
        points.clear();
    }

    public void continueStroke(ColoredVertex current, Canvas canvas) {
        // 没有采样点时跳过绘制
        if (points.size() == 0) {
            return;
        }

        currentPoint = new Vertex(current.x, current.y);

        double distance = Math.hypot(currentPoint.x - previousPoint.x, currentPoint.y - previousPoint.y);
        // A z of 0 makes the stroke taper to zero width at the lift point.
        currentPoint.z = 0;

        // 设置目标点
        sampler.setTargetPoint(currentPoint);

        // For example, distance 65 gives int 65/20 = 3 and a step of 0.25, so each pass adds four
        // samples.
        double step = 1.0 / ((int)distance / 20 + 1);

        // 计算插值点
        for (double t = 0; t < 1.0; t += step) {
            Vertex sample = sampler.pointAt(t);
            
            points.add(sample);
        }
        
    
        // points gets two sampling passes, one before and one after commitCurrent.
        sampler.commitCurrent();
        // 提交后再次采样
        for (double t = 0; t < 1.0; t += step) {
            Vertex sample = sampler.pointAt(t);
            points.add(sample);
        }
        // 绘制笔画
        startDrawing(canvas);
        // 清除采样点
        clearPoints();
    }

    /**
     * 子类决定每一段贝塞尔曲线的采样数量，即在参数 t 的 [0,1] 上如何分段。
     *
     * @param distance 当前点与上一点之间的距离
     */
    public abstract void collectSamples(double distance);

    /**
     * 子类决定相邻采样点之间的绘制内容。
     */
    public abstract void drawSegment(Canvas canvas, Vertex v1, Paint paint);

    public void drawIfMoved(Canvas canvas, Vertex current, Paint paint) {
      
        // Needs currentPoint to be set, which startDrawing does before drawPoints runs.
        if(currentPoint.x == current.x && currentPoint.y == current.y){
            // 如果当前点和上一个点相同，不绘制
             return;
         }
        drawSegment(canvas, current, paint);
            
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
        // strokeWidth is captured only here, so changing the paint's width later has no effect
        // until setPaint is called again.
        strokeWidth = paint.getStrokeWidth();
    }

    /**
     * 设置绘制模式。
     */
    public abstract void setDrawMode(int mode);

    // 添加采样点（委托给 BezierTrack）
    public void addPoint(ColoredVertex input) {
        Vertex current = new Vertex(input.x, input.y);
        double distance = Math.hypot(current.x - previousPoint.x, current.y - previousPoint.y);
       
        double newWidth;                     
        double speedThreshold = 1.7; // 速度阈值
        
        // For example, a 50-pixel move gives a speed of 0.4.
        double speed = distance * 0.008F; //用欧氏距离估算速度

        // While fewer than two samples exist, the track is reset to the span from previousPoint to
        // current; after that only the target moves.
        if (points.size() < 2) {
            newWidth = computeWidth(speed, smoothedSpeed, distance, speedThreshold, lastWidth);
            
            current.z =(float)newWidth ;

            sampler.setControlPoints(previousPoint, current);  
            

        } else {

            // Setting smoothedSpeed to speed makes the blend in computeWidth equal the raw speed.
            smoothedSpeed = speed;
            newWidth = computeWidth(speed, smoothedSpeed, distance, speedThreshold, lastWidth);
           
            current.z =  (float)newWidth;
            sampler.setTargetPoint(current);
            
        }
        lastWidth = newWidth;

        // 无论是否是前两个点，都要调用一次collectSamples
        collectSamples(distance);
    

        previousPoint = current;
    }

    public Paint preparePaint(Paint origin) {
        // 子类可以重写
        return null;
    }

    public void startDrawing(Canvas canvas) {
        // Style is forced to FILL before the empty check, so it changes even when nothing is
        // drawn.
        paint.setStyle(Paint.Style.FILL);
        if(points == null || points.size() < 1){return;}
        // 从第一个点开始绘制
        currentPoint = points.get(0);
        // 绘制所有点
        this.drawPoints(canvas);
    }

    // 使用 MotionEvent 添加采样点，内部委托给 BezierTrack
    public boolean onTouchEvent(MotionEvent event, Canvas canvas) {
        // This equals getActionMasked(), because the masked value already has the pointer-index
        // bits cleared.
        int action = event.getAction() & event.getActionMasked();
        ColoredVertex input;
        
        // The copy is recycled at the end, and no case returns early, so every path frees it.
        MotionEvent e = MotionEvent.obtain(event);  // 关键：创建快照
    
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(0);
                
                input = createSample(e);
                beginStroke(input);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger resets the speed and restarts distance measurement from the
                // position of the sampled pointer.
                activePointerId = 0;
                smoothedSpeed = 0.0;
                previousPoint = new Vertex(e.getX(0), e.getY(0));
                
                
                break;
            case MotionEvent.ACTION_MOVE:
                // For MOVE the action index is 0, so this compares the first pointer's id with the
                // tracked one.
                if (activePointerId == e.getPointerId(e.getActionIndex())) {
                    input = createSample(e);
                     addPoint(input);
                }
                
                break;
            case MotionEvent.ACTION_UP:
                // UP falls through, so any pointer lifting ends the stroke using a sample from
                // pointer index 0.
                activePointerId = e.getPointerId(0);
                // 继续执行 ACTION_POINTER_UP 的处理
            case MotionEvent.ACTION_POINTER_UP:
                input = createSample(e);
                continueStroke(input,canvas);
                
                break;
                default:
                    break;
        }
 
        e.recycle();
        return true;    // 每次返回 true，表示消费了 MotionEvent
    }

    public boolean isPaintMissing() {
        return paint == null;
    }

    public abstract void drawPoints(Canvas canvas);

    
}
