/*
 * Keeps a list line's level and marker. The leading margin is level−1 text sizes, so level 1 has
 * no indent, and drawLeadingMargin draws nothing. The marker comes from markerSpan, which reads
 * this span's current style, number and showDots each time it is measured or drawn, so a setter
 * followed by a relayout changes the marker.
 */
package notes.pro.android.notepad.edit.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;
import android.text.style.ReplacementSpan;
import android.widget.EditText;

/**
 * A list line: indents the line by its level, and its markerSpan, set on the line's first
 * (zero-width) character, draws the marker: a dot for "Dots", "n." for "digital", else the style
 * text itself.
 */
public class MyBulletSpan implements LeadingMarginSpan {

    private final EditText editText;
    private String style;
    private int number;
    private final int level;
    private boolean showDots = true;

    public final MarkerSpan markerSpan = new MarkerSpan();
    /**
     * The same object as markerSpan, so either name reaches the single marker span.
     */
    public final MarkerSpan glyphSpan = markerSpan;

    public MyBulletSpan(EditText editText, String style, int number, int level) {
        this.editText = editText;
        this.style = style;
        this.number = number;
        // Levels below 1 are raised to 1, so the margin is never negative.
        this.level = Math.max(1, level);
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getBulletType() {
        return style;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getLevel() {
        return level;
    }

    public int getGapWidth() {
        return level;
    }

    public void setShowDots(boolean showDots) {
        this.showDots = showDots;
    }

    private String markerText() {
        if ("Dots".equalsIgnoreCase(style)) {
            // "Dots" is matched ignoring case. With showDots false the marker is empty, but
            // getSize still reserves one space.
            return showDots ? "\u2022" : "";
        }
        // "digital" is matched case-sensitively, so number 3 gives "3."; a null style gives "",
        // and any other style such as "-" is drawn as is.
        return "digital".equals(style) ? number + "." : style == null ? "" : style;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // A text size of 40 px at level 3 gives an indent of 80 px.
        return (int) (editText.getTextSize() * (level - 1));
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
    }

    /** Draws the marker in place of the zero-width character that starts the line. */
    public class MarkerSpan extends ReplacementSpan {
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is the marker plus one space, so the line's text starts one space after
            // the marker.
            return (int) (paint.measureText(markerText()) + paint.measureText(" "));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            // Drawn at baseline y with the line's own paint, so the marker takes the text's colour
            // and size.
            canvas.drawText(markerText(), x, y, paint);
        }
    }
}
