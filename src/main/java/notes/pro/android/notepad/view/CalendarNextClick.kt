package notes.pro.android.notepad.view

import android.view.View
import app.widget.AnalyticsLogger
import com.haibin.calendarview.CalendarView

class CalendarNextClick(private val calendarView: CalendarView) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // The analytics event is logged only after the calendar call returns.
        calendarView.scrollToNext(true)
        AnalyticsLogger.getOrCreate().logUserEvent("edit_time_dialog_cal_next")
    }
}
