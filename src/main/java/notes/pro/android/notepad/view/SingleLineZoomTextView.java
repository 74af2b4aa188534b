/*
 * Shrinks the text size after each draw until the current text fits on one line in the width left
 * over by padding and compound drawables. The size only goes down, because each fit starts from
 * the current text size.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class SingleLineZoomTextView extends TextView {
    private Paint measurePaint;
    private float fittedTextSize;

    public SingleLineZoomTextView(Context context) {
        super(context);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float measureTextWidth(float textSize, String text) {
        measurePaint.setTextSize(textSize);
        return measurePaint.measureText(text);
    }

    private void fitTextToWidth(String text, int textViewWidth) {
        // Width is 0 before layout, so fitting is skipped until the view has a size.
        if (textViewWidth <= 0)
            return;
        fittedTextSize = getTextSize();
        measurePaint = new Paint();
        measurePaint.set(this.getPaint());

        // Compute the text views width, without paddings and width of drawables
        Drawable[] drawables = getCompoundDrawables();
        int ADjust = 0;
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                ADjust += drawables[i].getBounds().width();
            }
        }
        // E.g. width 200 with 10 px padding on each side and no drawables leaves 180 px for the
        // text.
        int viewWidth = textViewWidth - getPaddingLeft() - getPaddingRight() - getCompoundDrawablePadding() - ADjust;

        // Steps down one pixel at a time, measuring with a copy of the view's paint so the view's
        // own paint only changes through setTextSize.
        while (measureTextWidth(fittedTextSize, text) > viewWidth) {
            fittedTextSize--;
            measurePaint.setTextSize(fittedTextSize);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fittedTextSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fitTextToWidth(this.getText().toString(), this.getWidth());
    }
}
