/*
 * Turns touch points into a variable-width pen stroke, drawn on offscreen bitmaps and recorded in
 * a StrokeHistory. The expected order is: setup creates the bitmaps, setMaxStrokeWidth and
 * setPenType configure the pen, beginStroke opens a history entry, and addStrokePoint passes each
 * further point to addPoint. addPoint slides a four-point window, builds a BSplineSegment from
 * each full window and picks a speed-limited width. It records the point and width on the newest
 * stroke and hands drawing to a CurveDrawer. At stroke end the traced path is stored on the stroke
 * and the undo list is cleared.
 */
package pen.stroke;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.Vector;

public class PenStroke {

    private static final String TAG = "IL1Iii";
    public Bitmap tempBitmap;
    public Canvas tempCanvas;
    public Bitmap finalBitmap;
    public Canvas finalCanvas;
    /**
     * Holds the points that are traced into path, newest first, when the stroke ends; beginStroke
     * empties it and addStrokePoint clears it after use.
     */
    public Vector<TimedPoint> points = new Vector<TimedPoint>();
    public Paint paint;
    public Path path = null;
    public float lastStrokeWidth;
    public TimedPoint startPoint = new TimedPoint();
    public TimedPoint lastPoint = new TimedPoint();
    public boolean isDrawing = false;
    public boolean isFinishing = false;
    public float accumulatedLength = 0;
    public StrokeHistory strokes = null;
    public boolean isFitting = false;
    public float unusedWidth;
    private float maxStrokeWidth;
    public float downX,downY,lastX,lastY, currentWidth;
    private float viewWidth, viewHeight;
    /**
     * Sliding window of pending points: addPoint draws once the window holds four and then drops
     * the oldest, so at most three remain between calls.
     */
    public Vector<TimedPoint> pointBuffer;
    public CurveDrawer curveDrawer;
    public int currentStrokeIndex = -1;
    public View view;
    public boolean isPaused = false;
    private PenType penType;

    public PenStroke(View view, StrokeHistory strokeHistory) {

        this.strokes = strokeHistory;
        this.view = view;

        this.path = new Path();
        this.pointBuffer = new Vector<TimedPoint>();
    }

    /**
     * Any message clears finalCanvas, copies tempBitmap onto it and asks the view to redraw;
     * before setup there is no canvas and nothing happens. The no-argument Handler binds to the
     * constructing thread's Looper, so PenStroke must be built on a thread that has one.
     */
    public Handler redrawHandler = new Handler(){   //创建一个handler对象
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (finalCanvas != null){
                finalCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                finalCanvas.drawBitmap(tempBitmap, 0, 0, paint);
                view.invalidate();
            }
        }
    };

    private void initTempBitmap() {
        if (tempBitmap == null) {
            // 在内存中为临时画布创建位图
            tempBitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);
            tempCanvas = new Canvas(tempBitmap); // 根据Bitmap创建Canvas
        }
    }

    private void initFinalBitmap(){
        if (finalBitmap == null){
            finalBitmap = Bitmap.createBitmap((int) viewWidth, (int)viewHeight, Bitmap.Config.ARGB_8888);
            finalCanvas = new Canvas(finalBitmap);
        }
    }

    /**
     * Draws the finished-stroke bitmap at the origin; finalBitmap exists only after setup.
     */
    public void drawCachedStroke(Canvas canvas, Paint paint) {
        canvas.drawBitmap(finalBitmap, 0, 0, paint);
    }

    public void addPoint(TimedPoint p, float pressure){
        pointBuffer.add(p);

        // 当点缓冲区中的点大于等于四个时，才进行绘制
        if (pointBuffer.size() > 3) {

            // 截取出四个点（锚点和控制点）
            BSplineSegment bSpline = new BSplineSegment(pointBuffer.get(0),
                    pointBuffer.get(1), pointBuffer.get(2), pointBuffer.get(3));

            // The speed between the two middle points sets both the sample count and the largest
            // allowed width change. For example, p_v 1.5 gives steps 3 and a change of at most 1.
            // A NaN speed fails every comparison and falls to the slowest branch, while an
            // infinite one takes the fastest.
            float p_v = bSpline.controlPoint2.speedTo(bSpline.controlPoint1);

            float newWidth = 0;

            if (p_v > 3){
                bSpline.steps = 4;
                newWidth = calculateWidth(pressure, 3);
            }
            else if (p_v > 2){
                bSpline.steps = 3;
                newWidth = calculateWidth(pressure, 2);
            }
            else if (p_v > 1){
                bSpline.steps = 3;
                newWidth = calculateWidth(pressure, 1);
            }
            else if (p_v > 0.5){
                bSpline.steps = 2;
                newWidth = calculateWidth(pressure, 0.8f);
            }
            else if (p_v > 0.2){
                bSpline.steps = 2;
                newWidth = calculateWidth(pressure, 0.6f);
            }
            else if (p_v > 0.1){
                bSpline.steps = 1;
                newWidth = calculateWidth(pressure,0.3f);
            }
            else {
                bSpline.steps = 1;
                newWidth = calculateWidth(pressure, 0.2f);
            }

            if (Float.isNaN(newWidth)){
                newWidth = currentWidth;
            }
            Log.i(TAG, "newWidth" + newWidth);

            // Appends the point and its width as a pair to the newest history stroke, which keeps
            // fittedPoints and widths index-aligned. While finishing, the block below appends the
            // same pair a second time.
            if (strokes.getStrokeCount() >= 1) {
                strokes.getStrokes().elementAt(strokes.getStrokeCount() - 1).addFittedPoint(new TimedPoint(p.posX, p.posY));
                strokes.getStrokes().elementAt(strokes.getStrokeCount() - 1).addWidth(newWidth);
            }

            // 如果笔画已经结束，则将点放入绘制好的笔画中
            if (isFinishing) {
                strokes.getStrokes().elementAt(strokes.getStrokeCount()-1).addFittedPoint(new TimedPoint(p.posX, p.posY));
                strokes.getStrokes().elementAt(strokes.getStrokeCount()-1).addWidth(newWidth);
            }

            // The first full segment creates the drawer on finalCanvas with the current paint;
            // later segments only pass it the new segment and widths.
            if (curveDrawer == null){
                curveDrawer = new CurveDrawer(bSpline, currentWidth, newWidth, finalCanvas, paint);

                // 设置起笔点
                curveDrawer.setStartPoints(startPoint, lastPoint);
            }
            else{
                // 设置笔触宽度
                curveDrawer.updateWidth(currentWidth, newWidth, bSpline);
            }

            Log.i("penType", penType.getType() + "");
            // setPenType must be called before any segment completes. Type 0 draws a normal
            // segment and type 1 a highlight; any other value draws nothing, but the window still
            // advances.
            switch (penType.getType()){
                case 0:
                    // 绘制中间点
                    curveDrawer.drawNormalSegment(this);

                    break;
                case 1:

                    curveDrawer.drawHighlightSegment(this);
                    break;
            }


            // 丢弃第一个点，准备接收新的点（实现连续绘制）
            pointBuffer.remove(0);

        }
    }

    public void setPenType(PenType type){
        penType = type;
    }


    // 计算角度
    public float calculateAngle(float prePreX, float prePreY, float preX, float preY, float currX, float currY) {
        float lengthA, lengthB, lengthAB;
        float x, y, degree;
        float angle;
        x = prePreX - preX;
        y = prePreY - preY;
        lengthA = (float) Math.sqrt(x*x + y*y);

        x = preX - currX;
        y = preY - currY;
        lengthB = (float) Math.sqrt(x*x+ y*y);

        x = prePreX - currX;
        y = prePreY - currY;
        lengthAB = (float) Math.sqrt(x*x+ y*y);


        if ((lengthA == 0.0f) || (lengthB == 0.0f)) {
            return 0;
        } else {
            angle = (lengthA*lengthA + lengthB*lengthB - lengthAB*lengthAB) / (2*lengthA*lengthB);
            degree = (float) Math.acos(angle) * 180 / 3.1415927f;

            Log.i(TAG, "degree : " + degree);

            if (Float.isNaN(degree)){
                degree = 0;
            }

            return degree;
        }
    }

    /**
     * Maps pressure 0–1 linearly onto 0.1–maxStrokeWidth, blends 90% of that with 10% of
     * currentWidth, then limits the step away from currentWidth to p_v. With max 10, pressure 0.5,
     * current 2 and p_v 1, this gives 50.5, then 5.05, then 4.745, clamped to 3. It does not
     * change currentWidth.
     */
    public float calculateWidth(float pressure, float p_v){
        // 假设笔压范围在0到1之间
        float normalizedPressure = 0;

        normalizedPressure = pressure * (10 * maxStrokeWidth - 1) + 1;

        // 计算宽度
        float width = Math.min(maxStrokeWidth, 0.1f * normalizedPressure);

        float finalWidth;

        float alpha = 0.9f;

        finalWidth = width * alpha + 0.1f * currentWidth;

        // 使最终宽度不要过快的变化
        if (finalWidth > currentWidth){
            return Math.min(finalWidth, currentWidth + p_v);
        }
        else{
            return Math.max(finalWidth, currentWidth - p_v);
        }

    }

    /**
     * Resets per-stroke state and opens a history stroke whose indices are the current stroke
     * count and that count plus pending redos. It then seeds both the buffer and the stroke record
     * with two copies of the down point and the starting width. addStroke must run before the
     * lines that write to the last stroke.
     */
    public void beginStroke(float motionX, float motionY, float pressure) {

        path.reset();
        points.clear();
        pointBuffer.clear();

        isDrawing = true;
        isFinishing = false;

        downX = motionX;
        downY = motionY;
        lastX = downX;
        lastY = downY;

        // Uses the same mapping as calculateWidth with pressure raised by 0.2 and no smoothing:
        // max 10 and pressure 0.3 give (99·0.5+1)·0.1 = 5.05.
        currentWidth = Math.min(maxStrokeWidth, ((10 * maxStrokeWidth - 1) * (pressure + 0.2f) + 1) * 0.1f);
        accumulatedLength = 0.0f;

        strokes.addStroke(strokes.getStrokeCount(), strokes.getStrokeCount() + strokes.getRedoCount());

        addPoint(new TimedPoint(motionX, motionY), pressure);
        addPoint(new TimedPoint(motionX, motionY), pressure);

        strokes.getStrokes().elementAt(strokes.getStrokeCount()-1).addFittedPoint(new TimedPoint(motionX, motionY));
        strokes.getStrokes().elementAt(strokes.getStrokeCount()-1).addFittedPoint(new TimedPoint(motionX, motionY));
        strokes.getStrokes().elementAt(strokes.getStrokeCount()-1).addWidth(currentWidth);
        strokes.getStrokes().elementAt(strokes.getStrokeCount()-1).addWidth(currentWidth);


    }

    /**
     * Only the first call takes effect. Later calls keep the existing bitmaps even if the size
     * changed, and a paint is adopted only if none is set yet.
     */
    public void setup(float width, float height, Paint paint) {

        if (finalBitmap == null){
            this.viewWidth = width;
            this.viewHeight = height;
            initFinalBitmap();
            initTempBitmap();
            if (this.paint == null){
                this.paint = paint;
            }
        }
    }

    /**
     * Returns the z component of (p1−p3)×(p2−p3); its sign gives the turn from p3→p1 to p3→p2, and
     * it is zero when the points are collinear.
     */
    public double crossProduct(float x1, float y1, float x2, float y2, float x3, float y3) {
        return (x1 - x3) * (y2 - y3) - (x2 - x3) * (y1 - y3);
    }


    /**
     * The end point is added once before and once after isFinishing is set, so each addition can
     * complete a segment. The second addition also records the point twice on the history stroke.
     */
    public void addStrokePoint(float motionX, float motionY, float pressure, boolean isEnd){

        if (isEnd) {
            addPoint(new TimedPoint(motionX, motionY), pressure);
            isFinishing = true;
            addPoint(new TimedPoint(motionX, motionY), pressure);

            // 从缓存区域中把拟合好的点布点到路径上去
            for (int i = points.size() - 1; i>=0; i--){
                path.lineTo(points.elementAt(i).getPosX(),points.elementAt(i).getPosY());

                strokes.getStrokes().get(strokes.getStrokeCount()-1).addPoint(new TimedPoint(points
                        .elementAt(i).getPosX(), points.elementAt(i)
                        .getPosY()));
            }


            points.clear();

            // The stroke stores its own copy of path, and the undo list is then cleared through
            // setFitting.
            strokes.getStrokes().elementAt(strokes.getStrokeCount()-1).setFittedPath(path);

            setFitting(false);

            Log.i(TAG, "拟合前的点数量" + strokes.getStrokes().elementAt(strokes.getStrokeCount()-1).getFittedPoints().size());

            Log.i(TAG, "拟合后的点数量" + strokes.getStrokes().elementAt(strokes.getStrokeCount()-1).getPoints().size());
        }
        else {
            //  将touch event收到的点放入缓存区域，准备拟合
            addPoint(new TimedPoint(motionX, motionY), pressure);
        }
    }

    /**
     * Turning fitting off empties the history's undo list.
     */
    public void setFitting(boolean fitting) {

        isFitting = fitting;
        if(!isFitting){
            strokes.clearUndo();
        }
    }

    /**
     * Rejects the pair when the bounding boxes are disjoint, then requires that neither segment
     * has both endpoints strictly on one side of the other's line; touching counts as
     * intersecting. For (0,0)-(2,2) and (0,2)-(2,0), cross1 = cross2 = -4 and cross3 = cross4 = 4,
     * so both products are 16 and the result is true.
     */
    public boolean segmentsIntersect(float startPointX, float startPointY, float endPointX, float endPointY,
                                     float startPointX2, float startPointY2, float endPointX2, float endPointY2) {
        if (Math.max(startPointX, endPointX) < Math.min(startPointX2, endPointX2)
                || Math.max(startPointY, endPointY) < Math.min(startPointY2, endPointY2)
                || Math.max(startPointX2, endPointX2) < Math.min(startPointX, endPointX)
                || Math.max(startPointY2, endPointY2) < Math.min(startPointY, endPointY)) {
            return false;
        }

        double cross1 = crossProduct(startPointX2, startPointY2, endPointX, endPointY, startPointX, startPointY);
        double cross2 = crossProduct(endPointX, endPointY, endPointX2, endPointY2, startPointX, startPointY);
        double cross3 = crossProduct(startPointX, startPointY, endPointX2, endPointY2, startPointX2, startPointY2);
        double cross4 = crossProduct(endPointX2, endPointY2, endPointX, endPointY, startPointX2, startPointY2);

        return !(cross1 * cross2 < 0) && !(cross3 * cross4 < 0);
    }

    /**
     * Must be set before drawing, because every width scales with it; while it is 0, every
     * computed width is capped at zero.
     */
    public void setMaxStrokeWidth(float maxStrokeWidth) {

        this.maxStrokeWidth = maxStrokeWidth;
        Log.i(TAG, "maxWidth " + maxStrokeWidth);
    }

}
