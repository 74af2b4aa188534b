/*
 * A click scrolls the calendar back one page with smooth scrolling on, then logs one analytics
 * event for the previous button.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.view.View
import com.haibin.calendarview.CalendarView

class CalendarPreviousClickListener(private val calendarView: CalendarView) : View.OnClickListener {

    override fun onClick(v: View) {
        calendarView.scrollToPre(true)
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_time_dialog_cal_pre")
    }
}
