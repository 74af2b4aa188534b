/*
 * Draws the day cells of a single-week row, mirroring the month view's drawing but with only a
 * horizontal offset x. All vertical positions are therefore measured from the view's top.
 * onPreviewHook sets the radius shared by the selected-day circle and today's faint circle.
 * onDrawText also applies theme-dependent colours and a semi-bold font before drawing the number.
 */
package notes.pro.android.notepad.view.calendar;

import app.util3.ThemeHelper;

import calendar.widget.model.CalendarDate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import com.haibin.calendarview.WeekView;

import notes.pro.android.notepad.App;

import qnet.note.app.R;

public class CustomWeekView extends WeekView {

    private final Context context;
    private final Paint dayCirclePaint = new Paint();
    private final Paint dotPaint = new Paint();
    /**
     * Stays 0 until onPreviewHook computes it, so neither circle is visible before then.
     */
    private int radius;
    private final float dotRadius;
    private final int dotOffset;
    public CustomWeekView(Context context) {
        super(context);

        this.context = context;

        // dp values become pixels via screen density, e.g. 2 dp at density 3.0 is 6 px.
        dotRadius = dpToPx(context, 2);
        dotOffset = dpToPx(getContext(), 5);

        dayCirclePaint.setAntiAlias(true);
        dayCirclePaint.setStyle(Paint.Style.FILL);
        dayCirclePaint.setColor(0x2962A2F8);
    }

    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The + 0.5f makes the cast round instead of truncate: 5 dp at density 2.75 gives 14.25,
        // so 14.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onPreviewHook() {
        // For a 90 x 70 cell: 70 / 5 = 14, then 14 * 2 = 28 px radius.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    public void onDrawText(Canvas canvas, CalendarDate calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = mItemWidth / 2 + x;
        int cy = mItemHeight / 2;
        // Negative shift raises the number a little above mTextBaseLine, e.g. 3 px for a 90 px
        // tall row.
        int day = -mItemHeight/30;

        // Only an unselected today gets this circle; the selected cell is painted by
        // onDrawSelected.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, radius, dayCirclePaint);
        }

        // Dark theme, or following the system while it is in night mode
        if(App.userConfig.getThemeMode() == 1 || (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
            // Reset on each call so the active theme is picked up without recreating the view.
            mCurMonthTextPaint.setColor(0xF0FFFFFF);
            mOtherMonthTextPaint.setColor(0x52FFFFFF);
        }else{
            mCurMonthTextPaint.setColor(0xDB000000);
            mOtherMonthTextPaint.setColor(0x52000000);
        }
        mCurDayTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        // Synthetic bold is disabled so the semi-bold font keeps its own weight.
        mCurDayTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        mSelectTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        mOtherMonthTextPaint.setFakeBoldText(false);

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    day + mTextBaseLine,
                    mSelectTextPaint);
        } else {
            // Today's paint wins over month membership; days outside the current month use the
            // faded paint.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    day + mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    public void onDrawScheme(Canvas canvas, CalendarDate calendar, int x) {
        isSelected(calendar);

        dotPaint.setColor(0xFFFFAF00);
        // With a 90 px row and a 14 px offset, the dot centre lands at 90 - 42 = 48 px from the
        // top.
        canvas.drawCircle(mItemWidth / 2 + x,
                mItemHeight - dotOffset * 3,
                   dotRadius, dotPaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, CalendarDate calendar, int x, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // No y offset here because the week view is a single row.
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
        return true;
    }
}
