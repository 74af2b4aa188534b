/*
 * Shrinks its own text size after layout so that the text, measured as one unwrapped run, fits
 * within a configured number of lines. The constructor reads the line target and an all-caps flag
 * from styled attributes. Each layout pass calls resizeText, which compares the measured text
 * width against the content width times the line target. It scales the size down and repeats until
 * the text fits or no further shrink is needed. A line target of zero leaves the size untouched.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources.LockPatternStyleable;

/**
 * use scale TextView
 */
public class AutoSizeTextView extends AppCompatTextView {

    /**
     * Number of lines the text should fit into, from styled attribute index 0; zero turns resizing
     * off.
     */
    private int targetLines = 0;
    /**
     * When true, width is measured on the upper-cased text, from styled attribute index 1.
     */
    private boolean allCaps = false;

    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, LockPatternStyleable.AutoSizeTextView);
        targetLines = ta.getInteger(0, 0);
        allCaps = ta.getBoolean(1, false);
        ta.recycle();
    }

    /**
     * Scales the text size by width times targetLines over the total text width, then recurses so
     * the new size is measured again. Example: content width 200, targetLines 2, text width 800
     * gives rate 0.5, so 20px text becomes 10px. It stops once the text width is at most the
     * content width or the rate is not below 1.
     */
    private void resizeText() {
        int mHeight = getMeasuredHeight();
        int mWidth = getMeasuredWidth();
        int lineHeight = getLineHeight();
        int lineCount = getLineCount();
        Log.v("AutoSizeTextView", "text " + getText());
        Log.v("AutoSizeTextView", "lineHeight " + lineHeight);
        Log.v("AutoSizeTextView", "lineCount " + lineCount);

        // Available width excludes start and end padding, so the fit is judged against the content
        // area only.
        int width = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
        Log.v("AutoSizeTextView", "width " + width);

        int totalWidth = 0;
        if (!TextUtils.isEmpty(getText())) {
            String text = getText().toString();
            if (allCaps) {
                text = text.toUpperCase();
            }
            totalWidth = (int) getPaint().measureText(text);
        }
        // With empty text the paint measures nothing, so the widths of the laid-out lines are
        // summed instead.
        if (totalWidth == 0) {
            for (int i = 0; i < lineCount; i++) {
                Rect rect = new Rect();
                getLineBounds(i, rect);
                int lineWidth = rect.width();
                totalWidth = totalWidth + lineWidth;
                Log.v("AutoSizeTextView", "totalWidth0 " + totalWidth);

            }
        }
        Log.v("AutoSizeTextView", "totalWidth1 " + totalWidth);
        if (targetLines == 0) {
            return;
        }
        if (totalWidth > width) {
            float rate = 1f * width * targetLines / totalWidth;
            Log.v("AutoSizeTextView", "rate " + rate);
            if (rate < 1) {
                float textSize = getTextSize();
                float newTextSize = textSize * rate;
                Log.v("AutoSizeTextView", "textSize " + textSize);
                Log.v("AutoSizeTextView", "newTextSize " + newTextSize);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                resizeText();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Resizing runs after the superclass has laid out, so measured width, line count and line
        // bounds reflect the current text.
        resizeText();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
