/*
 * Captures touch input and hands it to a PenStroke bound to this view and to a StrokeHistory
 * passed in at construction. The stroke object buffers the points and paints the result. A down
 * event starts a stroke, a move feeds the batched and current samples, and an up adds the final
 * point flagged as the end. Every event invalidates the view, so onDraw sizes the drawer to the
 * canvas and paints its cached stroke.
 */
package notes.pro.android.notepad.draw.pens;

import pen.stroke.PenStroke;
import pen.stroke.PenType;
import pen.stroke.StrokeHistory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StrokesView extends View {

    private PenStroke strokeDrawer;
    private PenType penStyle;
    private StrokeHistory strokeList;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StrokesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeList = new StrokeHistory();
        strokeDrawer = new PenStroke(this, strokeList);

        // The view starts with pen type 1 and a maximum width of 2 until setPenType is called.
        strokeDrawer.setMaxStrokeWidth(2f);//initial pen width

        penStyle = new PenType();
        penStyle.setType(1);
        strokeDrawer.setPenType(penStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (strokeDrawer != null) {
            // setup receives the canvas dimensions and the shared paint on every frame, before the
            // cached stroke is drawn.
            strokeDrawer.setup(canvas.getWidth(), canvas.getHeight(), strokePaint);
            strokeDrawer.drawCachedStroke(canvas, strokePaint);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Only down, move and up are matched exactly; any other action code, such as a second
        // pointer, adds no point but still invalidates.
        if (action == MotionEvent.ACTION_DOWN) {
            strokeDrawer.beginStroke(event.getX(), event.getY(), event.getPressure());

        } else if (action == MotionEvent.ACTION_MOVE) {
            // The batched historical samples of a move are fed, then the current sample. Historical
            // samples within 0.2px of the last buffered point are skipped.
            final int historySize = event.getHistorySize();
            for (int i = 0; i < historySize; i++) {
                float x = event.getHistoricalX(i);
                float y = event.getHistoricalY(i);
                // This is the Euclidean distance from the historical sample to the last point in
                // the drawer's buffer.
                double distance = Math.sqrt((x - strokeDrawer.pointBuffer.get(strokeDrawer.pointBuffer.size() - 1).getPosX()) * (x - strokeDrawer.pointBuffer.get(strokeDrawer.pointBuffer.size() - 1).getPosX()) + (y - strokeDrawer.pointBuffer.get(strokeDrawer.pointBuffer.size() - 1).getPosY()) * (y - strokeDrawer.pointBuffer.get(strokeDrawer.pointBuffer.size() - 1).getPosY()));

                if (strokeDrawer.pointBuffer.size() > 0 && distance > 0.2) {
                    strokeDrawer.addStrokePoint(x, y, event.getHistoricalPressure(i), false);

                }
            }
            strokeDrawer.addStrokePoint(event.getX(), event.getY(), event.getPressure(), false);
        } else if (action == MotionEvent.ACTION_UP) {
            strokeDrawer.addStrokePoint(event.getX(), event.getY(), event.getPressure(), true);
        }

        invalidate();
        // Returning true consumes the gesture, so the move and up events keep arriving at this
        // view.
        return true;
    }

    public void setPenType(int selectedPen) {
        penStyle.setType(selectedPen);
        // Pen 0 maps to width 2 and pen 1 to width 8. Any other value changes the type but keeps
        // the previous maximum width.
        switch (selectedPen) {
            case 0:
                strokeDrawer.setMaxStrokeWidth(2f);
                break;
            case 1:
                strokeDrawer.setMaxStrokeWidth(8f);
                break;
        }
    }
}
