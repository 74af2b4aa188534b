/*
 * Positions a view horizontally over a progress bar's current progress point; both are read from
 * Ref holders only when the runnable runs.
 */
package notes.pro.android.notepad.view

import android.view.View
import android.widget.ProgressBar
import kotlin.jvm.internal.Ref
import notes.pro.android.notepad.utils.ScreenUtils

class SliderThumbPositioner(private val progressBarRef: Ref.ObjectRef<ProgressBar>, private val viewRef: Ref.ObjectRef<out View?>) : Runnable {

    override fun run() {
        val progress = progressBarRef.element.getProgress()
        val progressFraction = progress / 100f
        val width = progressBarRef.element.width.toFloat()
        viewRef.element?.let {
            // Example: progress 50 on a 400 px bar at x 0 gives 200 px, then shifted left by 20dp.
            val x = progressBarRef.element.x + (progressFraction * width) - ScreenUtils.dpToPx(20)
            it.setX(x)
        }
    }
}
