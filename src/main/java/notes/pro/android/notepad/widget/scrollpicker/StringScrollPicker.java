/*
 * Draws each CharSequence item of a ScrollPickerView as a StaticLayout whose text size and color
 * are interpolated from the level and offset that the base class passes to drawItem. Size runs
 * between minTextSize and maxTextSize, and color between startColor and endColor. XML attributes
 * are read once in the constructor. A maxLineWidth that is still negative falls back to the item
 * width in onSizeChanged.
 */
package notes.pro.android.notepad.widget.scrollpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.LockPatternStyleable;

/**
 * Picker for String, Layout is StaticLayout
 */
public class StringScrollPicker extends ScrollPickerView<CharSequence> {
    /**
     * Sizes in pixels; XML dimensions replace these defaults.
     */
    private int minTextSize = 24;
    private int maxTextSize = 32;

    private int startColor = Color.BLACK;
    private int endColor = Color.GRAY;

    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    /**
     * A value of -1 means unset until onSizeChanged supplies the item width.
     */
    private int maxLineWidth = -1;


    private TextPaint textPaint;

    private int measuredWidth;
    private int measuredHeight;

    public StringScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        readAttributes(attrs);

        //demo data
        List<CharSequence> data = new ArrayList<>(Arrays.asList(
                "one", "two", "three", "four",
                "five", "six", "seven", "eight",
                "nine", "ten", "eleven", "twelve"));
        // These placeholder items stay until a caller passes its own list to setData.
        setData(data);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, LockPatternStyleable.StringScrollPicker);
            // The indices are positions in the LockPatternStyleable.StringScrollPicker array, so
            // reordering that array changes which attribute each read returns.
            minTextSize = typedArray.getDimensionPixelSize(4, minTextSize);
            maxTextSize = typedArray.getDimensionPixelSize(3, maxTextSize);

            startColor = typedArray.getColor(5, startColor);
            endColor = typedArray.getColor(1, endColor);

            maxLineWidth = typedArray.getDimensionPixelSize(2, maxLineWidth);

            // 2 = normal, 3 = opposite, anything else = center
            int alignmentType = typedArray.getInt(0, 1);
            if (alignmentType == 2) {
                alignment = Layout.Alignment.ALIGN_NORMAL;
            } else if (alignmentType == 3) {
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            } else {
                alignment = Layout.Alignment.ALIGN_CENTER;
            }
            // Recycling comes only after every attribute has been read, since the TypedArray must
            // not be used afterwards.
            typedArray.recycle();
        }
    }

    /**
     * At level 0 the fraction is |offset|/interval, so offset 0 gives startColor. At level 1 a
     * positive offset, or at level -1 a negative one, gives endColor; otherwise the fraction is
     * (interval-|offset|)/interval, e.g. interval 100 and offset -40 at level 1 gives 0.6 toward
     * endColor. Any other level keeps endColor.
     */
    private void updateTextColor(int level, int interval, float offset) {
        int color = endColor;
        switch (level) {
            case 1:
                if (offset>0)
                    color = endColor;
                else
                    color = evaluateColor(startColor,endColor,(interval - Math.abs(offset))/interval);
                break;
            case -1:
                if (offset<0)
                    color = endColor;
                else
                    color = evaluateColor(startColor,endColor,(interval - Math.abs(offset))/interval);
                break;
            case 0:
                float ratio = Math.abs(offset)/interval;
                color = evaluateColor(startColor,endColor,ratio);
                break;
        }
        textPaint.setColor(color);
    }

    public void setTextSizeRange(int min, int max) {
        this.minTextSize = min;
        this.maxTextSize = max;
        // The new range applies from the next drawItem, which invalidate() triggers.
        invalidate();
    }

    /**
     * Each ARGB channel is interpolated linearly after the fraction is clamped to [0,1]. For
     * example, BLACK to GRAY (channel value 136) at 0.5 gives round(136*0.5)=68 per color channel.
     */
    public int evaluateColor(int startValue, int endValue, float fraction) {
        if (fraction<0){
            fraction = 0;
        }
        if (fraction>1){
            fraction = 1;
        }
        int startA = Color.alpha(startValue);
        int startR = Color.red(startValue);
        int startG = Color.green(startValue);
        int startB = Color.blue(startValue);
        int endA = Color.alpha(endValue);
        int endR = Color.red(endValue);
        int endG = Color.green(endValue);
        int endB = Color.blue(endValue);
        return Color.argb(Math.round(startA + (endA - startA) * fraction),
                Math.round(startR + (endR - startR) * fraction),
                Math.round(startG + (endG - startG) * fraction),
                Math.round(startB + (endB - startB) * fraction));
    }

    public void setColors(int start, int end) {
        this.startColor = start;
        this.endColor = end;
        invalidate();
    }



    /**
     * Text size follows the same rules as the color: with sizes 24 and 32 and interval 100, level
     * 0 with offset 25 gives 24+8*75/100=30, and levels outside -1..1 use minTextSize.
     */
    @Override
    public void drawItem(Canvas canvas, List<CharSequence> list, int firstItemIndex, int level, float firstItemOffset, float distanceOfCenter) {
        CharSequence nextItem = list.get(firstItemIndex);
        int interval = getItemSize();

        float textSize;
        if (level == -1) {
            if (firstItemOffset < 0) {
                textSize = minTextSize;
            } else {
                textSize = minTextSize + (maxTextSize - minTextSize)*firstItemOffset/interval;
            }
        } else if (level == 0) {
            textSize = minTextSize + (maxTextSize - minTextSize)*(interval - Math.abs(firstItemOffset))/interval;
        } else if (level == 1) {
            if (firstItemOffset > 0) {
                textSize = minTextSize;
            } else {
                textSize = minTextSize + (maxTextSize - minTextSize)*-firstItemOffset/interval;
            }
        } else {
            textSize = minTextSize;
        }
        textPaint.setTextSize(textSize);
        // A new StaticLayout is built for every item on every draw, wrapped at maxLineWidth with
        // no ellipsizing, so the text size must already be set on textPaint.
        StaticLayout layout = new StaticLayout(nextItem, 0, nextItem.length(), textPaint, maxLineWidth, alignment, 1.0f, 0.0f, true, null, 0);

        float x, y;

        float layoutWidth = layout.getWidth();
        if (isHorizontal()) {
            // distanceOfCenter shifts the item only along the scroll axis; on the other axis the
            // layout is centered in the item cell.
            x = (getItemWidth() - layoutWidth)/2f + distanceOfCenter;
            // This is int division, so a spare height of 7 gives an offset of 3.
            y = (getItemHeight() - layout.getHeight())/2;
        } else {
            x = (getItemWidth() - layoutWidth)/2f;
            y = (getItemHeight() - layout.getHeight())/2 + distanceOfCenter;
        }

        // The color goes onto the shared textPaint just before drawing, after the size that fixed
        // the layout's lines.
        updateTextColor(level, interval, firstItemOffset);

        // Save and restore keep this translation from carrying over to the next item drawn on the
        // same canvas.
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getMaxLineWidth() {
        return maxLineWidth;
    }

    public int getMaxTextSize() {
        return maxTextSize;
    }

    public int getMinTextSize() {
        return minTextSize;
    }

    public int getStartColor() {
        return startColor;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        // Only a negative width is replaced, so a value from XML or from setMaxLineWidth is kept.
        if (maxLineWidth < 0) maxLineWidth = getItemWidth();
    }

    public void setAlignment(Layout.Alignment alignment) {
        // Unlike setColors and setTextSizeRange, this does not call invalidate(), so the change
        // shows on the next redraw.
        this.alignment = alignment;
    }

    public void setMaxLineWidth(int maxLineWidth) {
        this.maxLineWidth = maxLineWidth;
    }
}
