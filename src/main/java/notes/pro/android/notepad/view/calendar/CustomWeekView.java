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

/**
 * This is the single-row counterpart of CustomMonthView. The row starts at zero, so x is the only
 * cell offset.
 */
public class CustomWeekView extends WeekView {

    private final Context context;
    private final Paint dayCirclePaint = new Paint();
    private final Paint dotPaint = new Paint();
    private int radius;
    private final float dotRadius;
    private final int dotOffset;
    public CustomWeekView(Context context) {
        super(context);

        this.context = context;

        // Rounded to the nearest pixel. At density 2.75, 2 dp gives 6 px and 5 dp gives 14 px.
        dotRadius = dpToPx(context, 2);
        dotOffset = dpToPx(getContext(), 5);

        dayCirclePaint.setAntiAlias(true);
        dayCirclePaint.setStyle(Paint.Style.FILL);
        dayCirclePaint.setColor(0x2962A2F8);
    }

    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void I丨iL() {
        // The division runs before the multiply, so the remainder is dropped. A minimum of 103
        // gives 20 * 2 = 40.
        radius = Math.min(丨丨丨丨, il丨l丨) / 5 * 2;
    }

    @Override
    public void llliI(Canvas canvas, CalendarDate calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = 丨丨丨丨 / 2 + x;
        int cy = il丨l丨 / 2;
        // The shift has no y term because the whole row is one cell high. A cell height of 90
        // gives -3.
        int day = -il丨l丨/30;

        // Selection takes precedence, so today's light fill is skipped once today is selected.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, radius, dayCirclePaint);
        }

        // Dark theme, or following the system while it is in night mode
        if(App.userConfig.getThemeMode() == 1 || (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
            丨l丨.setColor(0xF0FFFFFF);
            丨丨丨1丨.setColor(0x52FFFFFF);
        }else{
            丨l丨.setColor(0xDB000000);
            丨丨丨1丨.setColor(0x52000000);
        }
        // Typefaces, like the colors above, are set again for every day drawn, so a theme change
        // shows on the next draw.
        L丨1l.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        L丨1l.setFakeBoldText(false);
        l1IIi1丨.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        l1IIi1丨.setFakeBoldText(false);
        丨l丨.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        丨l丨.setFakeBoldText(false);
        丨丨丨1丨.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        丨丨丨1丨.setFakeBoldText(false);

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    day + L11丨,
                    l1IIi1丨);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    day + L11丨,
                    calendar.isCurrentDay() ? L丨1l :
                            calendar.isCurrentMonth() ? 丨l丨 : 丨丨丨1丨);
        }
    }

    @Override
    public void 丨lL(Canvas canvas, CalendarDate calendar, int x) {
        Ilil(calendar);

        dotPaint.setColor(0xFFFFAF00);
        // The dot sits three offsets above the row bottom. With a cell height of 150 and an offset
        // of 14, it sits at 108.
        canvas.drawCircle(丨丨丨丨 / 2 + x,
                il丨l丨 - dotOffset * 3,
                   dotRadius, dotPaint);
    }

    @Override
    public boolean I11L(Canvas canvas, CalendarDate calendar, int x, boolean isSelected) {
        int cx = x + 丨丨丨丨 / 2;
        int cy = il丨l丨 / 2;
        // This uses the same radius as the today fill, so selecting today swaps the fill for this
        // circle at equal size.
        canvas.drawCircle(cx, cy, radius, 丨丨);
        return true;
    }
}
