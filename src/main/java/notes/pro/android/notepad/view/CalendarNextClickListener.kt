/*
 * A click scrolls the calendar forward one page with smooth scrolling on, then logs one analytics
 * event for the next button.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.view.View
import com.haibin.calendarview.CalendarView

class CalendarNextClickListener(private val calendarView: CalendarView) : View.OnClickListener {

    override fun onClick(v: View) {
        calendarView.scrollToNext(true)
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_time_dialog_cal_next")
    }
}
