/*
 * Draws a circular progress ring: a full background circle in one color, then an arc in the
 * progress color sweeping clockwise from the 3 o'clock position in proportion to currentProgress
 * out of maxProgress. setProgress stores a new value and requests a redraw.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pridelor.libbase.qlog.QLog;

import qnet.note.app.R;

public class RoundProgressBar extends View {
    private int backgroundColor;
    private int progressColor;
    private float strokeWidth;
    private float maxProgress;
    private int currentProgress;
    private Paint paint;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundColor = context.getResources().getColor(R.color.font_download_progress_bg);
        progressColor = context.getResources().getColor(R.color.font_download_progress);
        strokeWidth = 6.0F;
        maxProgress = 100;
        currentProgress = 1;
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        // Center and radius come from the width alone, and half the stroke is taken off so the
        // ring stays inside the view; e.g. width 100 gives center (50, 50) and radius 47.
        int radius = (int) (cx - strokeWidth / 2);
        
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(cx, cx, radius, paint);
        
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);
        RectF rect = new RectF(cx - radius, cx - radius, cx + radius, cx + radius);
        QLog.error("DownloadTest", "angle: " + currentProgress + "  " + (currentProgress * 360 / maxProgress));
        paint.setStyle(Paint.Style.STROKE);
        // Sweep is progress * 360 / maxProgress, e.g. 25 gives 90 degrees; the initial value 1
        // draws a 3.6 degree sliver.
        canvas.drawArc(rect, 0, currentProgress * 360 / maxProgress, false, paint);
    }

    public void setProgress(int progress) {
        if (progress > maxProgress) {
            progress = (int) maxProgress;
        }
        // Values above the maximum were clamped to 100 above; zero or negative values are ignored
        // and keep the last progress. postInvalidate lets callers off the UI thread request the
        // redraw.
        if (progress <= maxProgress && progress > 0) {
            currentProgress = progress;
            QLog.error("DownloadTest", "setProgress: " + progress);
            postInvalidate();
        }
    }
}
