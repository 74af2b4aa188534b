/*
 * A singleton that builds and runs the recording dialog. show inflates the layout, keeps its views
 * in shared fields and attaches three click listeners that report to a Callback2. The shared flags
 * isRecording and paused decide what each tap does, and every view change is posted as a Runnable
 * onto a view so that it runs on that view's thread. The recorder side feeds updateWave and
 * setElapsedTime. Finish and cancel both go through resetAfterFinish before the dialog is
 * dismissed. The view fields stay null until show runs, so any update posted before then is
 * dropped by the safe calls.
 */
package app.speech.recognition

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util3.ThemeHelper
import app.util3.ContextUtilsKt.formatDuration
import app.widget.AnalyticsLogger
import com.afollestad.materialdialogs.MaterialDialog
import notes.pro.android.notepad.App
import notes.pro.android.notepad.utils.DialogHelper
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.view.record.AudioRecordWaveView
import qnet.note.app.R

object RecordDialog {

    /**
     * Handles the cancel button. While recording, it asks for confirmation before cancelling.
     * Otherwise it cancels and dismisses straight away.
     */
    public class CancelClickListener(
        private val context: Context,
        private val callback: Callback2?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_tool_record_cancel")
            // While the confirmation is open, a running recording is held by showReady plus
            // onToggle, but paused stays false. The negative button reads that unchanged flag to
            // decide whether to toggle back. If the user had already paused, neither side toggles.
            if (isRecording) {
                DialogHelper.Builder(context)
                    .setContent(R.string.d2, null)
                    .setPositive(notepad.jishiben.riji.R.string.a7l, null, true, object : DialogHelper.ButtonCallback {
                        override fun onClick(materialDialog: MaterialDialog) {
                            // Confirming clears isRecording and queues StopTask before cancel and
                            // dismiss, so the next show starts from the idle look.
                            resetAfterFinish(hintView!!, context)
                            callback?.cancel()
                            dialog?.dismiss()
                        }
                    }).setShowNegative(true)
                    .setNegative(R.string.r1, null, object : DialogHelper.ButtonCallback {
                        override fun onClick(materialDialog: MaterialDialog) {
                            // paused still holds its value from before the prompt, so only a
                            // recording that was running when cancel was tapped is resumed here.
                            if (!paused) {
                                resetViews()
                                callback?.onToggle()
                            }
                        }
                    })
                    .setCancelable(false)
                    .create().build()
                if (!paused) {
                    showReady()
                    callback?.onToggle()
                }
            } else {
                callback?.cancel()
                dialog?.dismiss()
            }
        }
    }

    /**
     * callback.finish runs before the state reset, so the receiver is told to finish while
     * isRecording is still true.
     */
    public class FinishClickListener(
        private val callback: Callback2?,
        private val context: Context
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_tool_record_finish")
            callback?.finish()
            resetAfterFinish(hintView!!, context)
            dialog?.dismiss()
        }
    }

    /**
     * Handles the record button. onToggle fires on every tap before any flag changes. Example: tap
     * 1 starts recording (isRecording=true, paused=false), tap 2 sets paused=true, starts the
     * blink and shows the ready look, tap 3 sets paused=false, stops the blink and posts
     * ResetViewsTask.
     */
    public class RecordClickListener(
        private val callback: Callback2?,
        private val context: Context
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            callback?.onToggle()
            if (!isRecording) {
                AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_tool_record_start")
                paused = false
                isRecording = true
                hintView?.post(object : Runnable {
                    override fun run() {
                        hintView?.setText(R.string.tz)
                        val uiMode = App.userConfig.getThemeMode()
                            // Theme mode 1, or mode 2 when ThemeHelper.getUiMode returns 33, picks
                            // colour s6; every other case picks b3. ResetViewsTask applies the
                            // same rule.
                            val night = uiMode == 2 && ThemeHelper.getUiMode(App.app) == 33
                        if(uiMode == 1 || night){
                            hintView?.setTextColor(
                                    ContextCompat.getColor(context, R.color.s6)
                            )
                        } else {
                            hintView?.setTextColor(
                                    ContextCompat.getColor(context, R.color.b3)
                            )
                        }
                        playIcon?.setImageDrawable(
                                ContextCompat.getDrawable(context, R.drawable.a7y)
                        )
                    }
                })
            } else {
                // Once recording has started, taps only flip paused; isRecording is cleared only
                // by resetAfterFinish.
                paused = !paused
                applyBlink(paused)
                if (paused) {
                    showReady()
                    AnalyticsLogger.getFirebaseAnalytics()
                        .logUserEvent("edit_tool_record_pause")
                } else {
                    AnalyticsLogger.getFirebaseAnalytics()
                        .logUserEvent("edit_tool_record_continue")
                    resetViews()
                }
            }
        }
    }

    /**
     * onToggle is the single signal for start, pause, resume and the hold during cancel
     * confirmation, so the receiver must track its own recording state.
     */
    public interface Callback2 {
        fun cancel()
        fun finish()
        fun onToggle()
    }

    private lateinit var context: Context
    private var paused = false
    private var hintView: TextView? = null
    private var waveView: AudioRecordWaveView? = null
    private var playIcon: ImageView? = null
    private var timeView: TextView? = null
    private var dialog: Dialog? = null
    private var handler = Handler()
    private var blinkAnimator: ObjectAnimator? = null
    private var isRecording = false
    private var elapsedSeconds = 0

    /**
     * Restores the recording look used on resume. It does nothing before show, because timeView is
     * still null then.
     */
    fun resetViews() {
        timeView?.post(ResetViewsTask)
    }

    private var enabled = true

    /**
     * isRecording is cleared at once rather than inside the posted task, so setElapsedTime calls
     * that arrive afterwards post ResetTimeTask instead of a time. view is the hint label to
     * restore.
     */
    fun resetAfterFinish(view: TextView, context: Context) {
        isRecording = false
        timeView?.post(StopTask(view, context))
    }

    /**
     * Builds an animator that fades timeView's alpha 1 → 0.2 → 1 over 2000 ms and repeats forever
     * (-1 is INFINITE, 1 is RESTART). Each show creates a new animator for the new timeView.
     */
    private fun initBlinkAnimator() {
        timeView?.setAlpha(1f)
        blinkAnimator = ObjectAnimator.ofFloat(timeView, "alpha", *floatArrayOf(1f, 0.2f, 1f))
        blinkAnimator?.setInterpolator(DecelerateInterpolator())
        blinkAnimator?.setDuration(2000L)
        blinkAnimator?.setRepeatCount(-1)
        blinkAnimator?.setRepeatMode(1)
    }

    /**
     * The blink runs only while paused. Alpha is forced back to 1 afterwards because cancel leaves
     * the view at whatever alpha the animation had reached.
     */
    private fun applyBlink(blink: Boolean) {
        if (blink) {
            blinkAnimator?.start()
        } else {
            blinkAnimator?.cancel()
        }
        timeView?.setAlpha(1f)
    }

    /**
     * Sends the level to the wave view through a post. Any exception from posting is swallowed.
     */
    fun updateWave(level: Int) {
        try {
            Log.e("wwaa", "wave : " + level)
            timeView?.post(WaveUpdateTask(level))
        } catch (ignore: Exception) {
        }
    }

    fun showReady() {
        hintView?.post(ReadyStateTask)
    }

    /**
     * While recording, the label shows formatDuration(seconds). After a stop it is forced to
     * 00:00, so ticks that arrive late cannot bring the old time back.
     */
    fun setElapsedTime(seconds: Int) {
        if (isRecording) {
            elapsedSeconds = seconds
            timeView?.post(SetTimeTask(seconds))
        } else {
            timeView?.post(ResetTimeTask)
        }
    }

    /**
     * Every call creates a new Dialog and replaces all view fields. Recording flags are not reset
     * here; resetAfterFinish and StopTask do that when a session ends.
     */
    public fun show(context: Context, callback: Callback2?) {
        this.context = context
        val factory = LayoutInflater.from(context)
        dialog = Dialog(context, notepad.jishiben.riji.R.style.fa)
        val view = factory.inflate(R.layout.cb, null) as LinearLayout
        timeView = view.findViewById(R.id.mf)
        waveView = view.findViewById(R.id.me)
        hintView = view.findViewById(R.id.md)
        val dialogLayout: ViewGroup? = view.findViewById<View>(R.id.aa7) as ConstraintLayout
        view.findViewById<View>(R.id.ma).setOnClickListener(
            CancelClickListener(
                context, callback
            )
        )
        view.findViewById<View>(R.id.mb).setOnClickListener(
            FinishClickListener(
                callback, context
            )
        )
        playIcon = view.findViewById(R.id.mc)
        if (playIcon != null) {
            playIcon!!.setOnClickListener(
                RecordClickListener(
                    callback, context
                )
            )
        }
        dialog?.setContentView(view)
        dialog?.setCancelable(false)
        val window: Window? = dialog?.getWindow()
        var layoutParams: WindowManager.LayoutParams? = null
        // In portrait on a non-large screen, the dialog sits at the bottom at full screen width.
        // measure(0, 0) uses UNSPECIFIED specs, so the height is the content's natural height.
        // Otherwise the dialog gets a fixed 360×335 dp size with its own background.
        if (!ScreenUtils.isLandscape(context) && !ScreenUtils.isLargeLayout(context)) {
            window?.setGravity(Gravity.BOTTOM)
            layoutParams = window?.attributes
            if (layoutParams != null) {
                layoutParams.x = 0
            }
            if (layoutParams != null) {
                layoutParams.y = 0
            }
            if (layoutParams != null) {
                layoutParams.width = context.getResources().getDisplayMetrics().widthPixels
            }
            view.measure(0, 0)
            if (layoutParams != null) {
                layoutParams.height = view.getMeasuredHeight()
            }
            window?.setAttributes(layoutParams)
        } else {
            dialogLayout?.setBackgroundResource(R.drawable.ua)
            layoutParams = window?.attributes
            if (layoutParams != null) {
                layoutParams.width = ScreenUtils.dpToPx(360)
            }
            view.measure(0, 0)
            if (layoutParams != null) {
                layoutParams.height = ScreenUtils.dpToPx(335)
            }
            window?.setAttributes(layoutParams)
        }
        dialog?.show()
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_tool_record_show")
        dialog?.setOnShowListener(ShowListener)
        // Any dismissal, including the ones in the listeners, stops the blink and clears the
        // waveform.
        dialog?.setOnDismissListener(DismissListener)
        initBlinkAnimator()
    }

    /**
     * Restores the recording look: visible timer, the tz hint in the theme colour, the a7y icon
     * and no blink.
     */
    object ResetViewsTask : Runnable {
        override fun run() {
            if (timeView != null) {
                timeView!!.setVisibility(View.VISIBLE)
            }
            if (hintView != null) {
                hintView!!.setText(R.string.tz)
            }
            val uiMode = App.userConfig.getThemeMode()
            val night = uiMode == 2 && ThemeHelper.getUiMode(App.app) == 33
            if(uiMode == 1 || night){
                hintView?.setTextColor(
                    ContextCompat.getColor(context, R.color.s6)
                )
            } else {
                hintView?.setTextColor(
                    ContextCompat.getColor(context, R.color.b3)
                )
            }
            playIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                    context,
                    R.drawable.a7y
            ))
            applyBlink(false)
        }
    }

    /**
     * Forwards one level to the wave view when it exists.
     */
    class WaveUpdateTask(private val level: Int) : Runnable {
        override fun run() {
            if (waveView != null) {
                waveView!!.update(level)
            }
        }
    }

    class SetTimeTask(private val seconds: Int) : Runnable {
        override fun run() {
            if (timeView != null) {
                timeView!!.setText(formatDuration(seconds))
            }
        }
    }

    /**
     * Used when a time update arrives while not recording.
     */
    object ResetTimeTask : Runnable {
        override fun run() {
            if (timeView != null) {
                timeView!!.setText("00:00")
            }
        }
    }

    object DismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            applyBlink(false)
            waveView?.reset()
        }
    }

    object ShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
        }
    }

    /**
     * Shows the paused or ready look: hint sv in colour p0 and the lc icon. Any exception is
     * swallowed, so a failed resource lookup leaves the views partly updated.
     */
    object ReadyStateTask : Runnable {
        override fun run() {
            try {
                hintView?.setText(R.string.sv)
                hintView?.setTextColor(
                    ContextCompat.getColor(context, R.color.p0)
                )
                playIcon?.setImageResource(R.drawable.lc)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Restores the idle look after finish or cancel. Unlike ResetViewsTask, it always uses colour
     * b3 whatever the theme, and it also clears the waveform.
     */
    class StopTask(private val view: TextView, private val context: Context) :
        Runnable {
        override fun run() {
            timeView?.setText("00:00")
            view.setText(R.string.tz)
            view.setTextColor(
                ContextCompat.getColor(context, R.color.b3)
            )
            try {
                playIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.lc
                    )
                )
            } catch (ignore: Exception) {
            }
            if (timeView != null) {
                timeView!!.setVisibility(View.VISIBLE)
            }
            applyBlink(false)
            waveView?.reset()
        }
    }
}
