/*
 * Draws a fixed pattern of vertical rounded strokes as a waveform, each centered vertically and
 * spaced 8dp apart, and recolors the leading bars as progress grows. setProgress stores the value
 * and requests a redraw, and onDraw turns it into a bar index that picks each bar's color.
 */
package notes.pro.android.notepad.view.record;

import app.util3.ThemeHelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public class RecordWaveLoadingView extends View {
    private Paint paint;
    /**
     * Heights are raw pixels, not dp, and the list length sets how many bars are drawn.
     */
    private final List<Integer> barHeights = Arrays.asList(20, 30, 20, 10, 20, 30, 36, 50, 76, 50, 40, 20,
            10, 20, 10, 20, 30, 40, 20, 10, 14, 20, 10, 6, 10, 26, 30, 40, 50, 40, 30, 10);
    private float progress = 0;

    public RecordWaveLoadingView(Context context) {
        super(context);
        initPaint(context);
    }

    public RecordWaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public RecordWaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setStrokeWidth(ScreenUtils.dpToPx(2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int spacing = ScreenUtils.dpToPx(8);

        // Progress is read as a percentage of the bar count: with 32 bars, 50 gives 50*32/100 =
        // 16, so bars 0 through 16 are highlighted, and 100 gives 32, covering every bar.
        int activePoint = (int) (progress * barHeights.size() / 100);

        for (int i = 0; i < barHeights.size(); i++) {
            int curHeight = barHeights.get(i);
            int startY = (getHeight() - curHeight) / 2;

            // Bars up to the current progress use the highlight color, the rest follow the theme setting
            if (i <= activePoint && progress != 0) {
                paint.setColor(getResources().getColor(R.color.ce));
            } else {
                 // The other color is used when dark mode is 1, or when it is 2 and the UI mode is
                 // 0x21.
                 if (App.userConfig.getDarkMode() != 1 && (App.userConfig.getDarkMode() != 2 || ThemeHelper.getUiMode(App.instance) != 0x21)) {
                    paint.setColor(getResources().getColor(R.color.b3));
                } else {
                    paint.setColor(getResources().getColor(notepad.jishiben.riji.R.color.s7));
                }
            }
            // Bar i sits at x = 8dp times i from the left edge, and startY centers it vertically.
            canvas.drawLine(spacing * i, startY, spacing * i, startY + curHeight, paint);
        }

    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
