// Stand-in for the haibin CalendarView library (not served by any registry): what a month or week
// view of days shares: cell size, text baseline and paints, which subclasses draw with. Written
// for this project from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import calendar.widget.model.CalendarDate;

import java.util.List;

public abstract class BaseView extends View {
    /** Cell width and height. */
    protected int 丨丨丨丨;
    protected int il丨l丨;
    /** Text baseline within a cell. */
    protected float L11丨;
    /** Text of this month's days, of other months' days, of today, of the selected day. */
    protected Paint 丨l丨 = textPaint(0xFF333333);
    protected Paint 丨丨丨1丨 = textPaint(0xFFBBBBBB);
    protected Paint L丨1l = textPaint(0xFF2962FF);
    protected Paint l1IIi1丨 = textPaint(0xFFFFFFFF);
    /** Fill of the selected day. */
    protected Paint 丨丨 = new Paint(Paint.ANTI_ALIAS_FLAG);

    CalendarView calendarView;
    List<CalendarDate> days;

    public BaseView(Context context) {
        super(context);
        丨丨.setColor(0xFF2962FF);
        丨丨.setStyle(Paint.Style.FILL);
        il丨l丨 = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    /** Called before drawing, once the cell size is known. */
    public void I丨iL() {
    }

    /** Whether the day is the selected one. */
    protected boolean Ilil(com.haibin.calendarview.Calendar calendar) {
        return calendar.equals(calendarView.getSelectedCalendar());
    }

    protected boolean hasScheme(CalendarDate day) {
        return calendarView.schemes.containsKey(day.toString());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), il丨l丨 * (days == null ? 1 : days.size() / 7));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        丨丨丨丨 = getWidth() / 7;
        Paint.FontMetrics metrics = 丨l丨.getFontMetrics();
        L11丨 = il丨l丨 / 2f - (metrics.top + metrics.bottom) / 2;
        I丨iL();
        for (int i = 0; i < days.size(); i++) {
            drawDay(canvas, days.get(i), i % 7 * 丨丨丨丨, i / 7 * il丨l丨);
        }
    }

    abstract void drawDay(Canvas canvas, CalendarDate day, int x, int y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && 丨丨丨丨 > 0) {
            int index = (int) (event.getY() / il丨l丨) * 7 + Math.min(6, (int) (event.getX() / 丨丨丨丨));
            if (index >= 0 && index < days.size()) {
                calendarView.select(days.get(index), true);
            }
        }
        return true;
    }
}
