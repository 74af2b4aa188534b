/*
 * Keeps up to 40 recent sound levels in a queue and draws them as bars centred on the view's
 * midline, packed against the right edge. update clamps and appends a level, dropping the oldest
 * past 40, while reset and stopWave empty the queue. Each of these calls redraws the view.
 */
package notes.pro.android.notepad.view.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayDeque;

/**
 * The sound level while recording, as a row of bars moving right to left; the newest level is on
 * the right.
 */
public class AudioRecordWaveView extends View {

    private static final int BARS = 40;
    private static final int MAX_LEVEL = 100;

    private final ArrayDeque<Integer> levels = new ArrayDeque<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AudioRecordWaveView(Context context) {
        this(context, null);
    }

    public AudioRecordWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1E88E5"));
    }

    /** Adds a level, 0 (silence) to 100. */
    public void update(int level) {
        // Out-of-range input is clamped rather than rejected: update(130) stores 100 and
        // update(-5) stores 0.
        levels.addLast(Math.max(0, Math.min(MAX_LEVEL, level)));
        if (levels.size() > BARS) {
            levels.removeFirst();
        }
        invalidate();
    }

    public void reset() {
        levels.clear();
        invalidate();
    }

    /** Flattens the wave when recording stops. */
    public void stopWave() {
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = getWidth() / (float) BARS;
        float mid = getHeight() / 2f;
        // With width 400 each slot is 10 px, and 10 levels start at x = 300, so the left side
        // stays blank until 40 levels have arrived.
        float x = getWidth() - levels.size() * barWidth;
        for (int level : levels) {
            // Each bar is at least 4 px tall, so silence still shows; at height 80, level 50 spans
            // y 20 to 60, using the middle 60% of its slot's width.
            float half = Math.max(2f, mid * level / MAX_LEVEL);
            canvas.drawRect(x + barWidth * 0.2f, mid - half, x + barWidth * 0.8f, mid + half, paint);
            x += barWidth;
        }
    }
}
