package app.core.lib.common.ui.view.click

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that runs [worker] at most once per [interval] ms; quicker repeat clicks
 * are dropped.
 */
fun View.setDebouncedClickListener(interval: Long = 500L, worker: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= interval) {
            lastClick = now
            worker()
        }
    }
}
