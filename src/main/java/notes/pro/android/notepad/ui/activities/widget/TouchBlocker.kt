/*
 * Makes every touch on a view it is attached to count as consumed.
 */
package notes.pro.android.notepad.ui.activities.widget

import android.view.MotionEvent
import android.view.View

// 拦截所有触摸事件
object TouchBlocker : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = true
}
