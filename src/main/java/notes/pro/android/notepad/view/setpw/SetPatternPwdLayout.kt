/*
 * A custom linear layout where the user draws a lock pattern, either to set a new one or to check
 * a draw against the pattern stored as JSON in App.userConfig.savePatternPassword. initLayout
 * inflates and binds the views, then attaches listeners to two LockPatternView instances, the
 * confirm text and the PIN-switch text. After that, showPatternSetup or showPatternVerify picks
 * the mode and resets both pattern views. In setup, the first view records a draw in
 * firstTimePatternDrawn and the second view checks a repeat of it. Every outcome is passed to the
 * host through PatternPwdListener.
 */
package notes.pro.android.notepad.view.setpw

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.lock.setpw.StepCallback
import app.lock.setpw.LockScreenKt.patternsMatch
import app.lock.setpw.LockScreenKt.startFingerprintAuth
import app.lock.setpw.LockScreenKt.applyButtonStyle
import app.util3.ThemeHelper
import app.widget.AnalyticsLogger

import notes.pro.android.notepad.App
import notes.pro.android.notepad.proxy.CommonProxy
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.view.lock.LockPatternView
import notes.pro.android.notepad.view.lock.PatternPoint

import qnet.note.app.R

class SetPatternPwdLayout : LinearLayoutCompat {

    // Pattern from the first draw, compared against the second (confirmation) draw.
    var firstTimePatternDrawn: List<Int>? = null

    private val logTag = SetPatternPwdLayout::class.java.simpleName

    /**
     * Set to true only by showPatternVerify. It switches the first view's listener, the confirm
     * text and the PIN-switch text from setting a pattern to checking one.
     */
    private var isConfirmMode = false
    /**
     * Evaluated once, when the view is constructed, and passed unchanged to every applyButtonStyle
     * call, so a later theme change is not picked up by this instance.
     */
    private val isTargetSupported = App.userConfig.themeState == 1
                || App.userConfig.themeState == 2 && ThemeHelper.getUiMode(App.app) == 33

    /**
     * Set when the first view accepts a draw outside verify mode. The confirm click reads it to
     * decide whether to swap to the second pattern view, and clears it when it does.
     */
    private var isInputEnabled = false
    private lateinit var rootView: View
    private lateinit var patternPwdSetImg: ImageView
    private lateinit var fingerprintImg: ImageView
    private lateinit var patternPwdTitleTv: TextView
    private lateinit var patternPwdTitleTv2: TextView
    private lateinit var patternPwdHintTv: TextView
    /**
     * Set by showPatternSetup. While true, the confirm click reports the first draw at once with
     * needConfirm set to true and skips the second view.
     */
    private var isShowingSetup = false
    private lateinit var patternPwdView: LockPatternView
    private lateinit var patternPwdView2: LockPatternView
    private lateinit var patternPwdErrorTv: TextView
    private lateinit var patternPwdConfirmTv: TextView
    private lateinit var changeToPinPwdTv: TextView
    private lateinit var layoutContext: Context
    var setPatternPwdListener: PatternPwdListener? = null
    /**
     * Makes the success callback from a matching draw fire once per instance. A later matching
     * draw only restyles the button.
     */
    private var isNotifyEnabled = true
    /**
     * Stored by showPatternVerify. The fingerprint click handler dereferences it, so that tap
     * needs verify mode to have been shown first.
     */
    private var activity: Activity? = null

    /**
     * Callbacks to the host. onPatternDrawn carries the first draw plus a flag saying whether the
     * host should still treat it as needing confirmation.
     */
    interface PatternPwdListener {
        fun onForgetPattern()
        fun onPasswordClick()
        fun onPatternSuccess()
        fun onPatternDrawn(patternList: List<Int>?, needConfirm: Boolean)
    }

    /**
     * Must run before setupListeners, because the listeners touch these lateinit views.
     */
    private fun bindViews(view: View) {
        patternPwdSetImg = view.findViewById(R.id.a83)
        fingerprintImg = view.findViewById(R.id.a81)
        patternPwdTitleTv = view.findViewById(R.id.a85)
        patternPwdTitleTv2 = view.findViewById(R.id.a86)
        patternPwdHintTv = view.findViewById(R.id.a82)
        patternPwdView = view.findViewById(R.id.a87)
        patternPwdView2 = view.findViewById(R.id.a88)
        patternPwdConfirmTv = view.findViewById(R.id.a7z)
        patternPwdErrorTv = view.findViewById(R.id.a80)
        changeToPinPwdTv = view.findViewById(R.id.hx)
    }

    private fun setupListeners(view: View) {
        fingerprintImg.setOnClickListener {
            startFingerprintAuth(activity!!, fingerprintImg,
                object : StepCallback {
                    override fun onStep() {
                        setPatternPwdListener?.onPatternSuccess()
                    }
                })
        }
        // Listener for the first view, which is used for both the initial draw and verification.
        patternPwdView.setStatusListener(object : LockPatternView.OnPatternListener {

            override fun onPatternStart() {
                patternPwdErrorTv.visibility = View.INVISIBLE
                applyButtonStyle(layoutContext, isTargetSupported, patternPwdConfirmTv, false)
            }

            override fun onCellAdded(point: PatternPoint) {
                ScreenUtils.vibrate(context, 50)
            }

            override fun onPatternDetected(pointIndexList: List<Int>) {
                // Draws shorter than four points are rejected. A three-point draw shows the error
                // text and greys the button. The draw then stays on screen for 500 ms before it is
                // cleared, so the user can see what was rejected.
                if (pointIndexList.size < 4) {
                    patternPwdErrorTv.visibility = View.VISIBLE
                    patternPwdErrorTv.setText(R.string.t_)
                    applyButtonStyle(layoutContext, isTargetSupported, patternPwdConfirmTv, false)
                    patternPwdView.setPattern(pointIndexList)

                    patternPwdView.postDelayed({
                        patternPwdView.resetPattern()
                    }, 500)

                } else {
                    firstTimePatternDrawn = pointIndexList
                    if (isConfirmMode) {
                        // The stored pattern is a JSON array of point indices, decoded back into a
                        // list of Int.
                        val savedPattern = Gson()
                            .fromJson<List<Int>>(
                                App.userConfig.savePatternPassword,
                                object : TypeToken<List<Int>>() {}.type
                            )
                        // If no pattern is stored, the decode gives null and a verify draw
                        // produces neither success nor an error.
                        if (savedPattern != null) {
                            if (patternsMatch(pointIndexList, savedPattern.toList())) {
                                applyButtonStyle(layoutContext, isTargetSupported, patternPwdConfirmTv, true)
                                if (isNotifyEnabled) {
                                    isNotifyEnabled = false
                                    setPatternPwdListener?.onPatternSuccess()
                                }
                            } else {
                                patternPwdErrorTv.visibility = View.VISIBLE
                                patternPwdErrorTv.setText(R.string.oh)
                                patternPwdView.setPattern(pointIndexList)
                                patternPwdView.postDelayed({
                                    patternPwdView.resetPattern()
                                }, 500)
                            }
                        }
                    } else {
                        // Outside verify mode, a valid first draw only enables the confirm text.
                        // The swap to the second view waits for a click.
                        applyButtonStyle(layoutContext, isTargetSupported, patternPwdConfirmTv, true)
                        isInputEnabled = true
                    }
                }
            }
        })
        // Listener for the second, confirmation view. Its draws are compared with
        // firstTimePatternDrawn, not with the stored pattern.
        patternPwdView2.setStatusListener(object : LockPatternView.OnPatternListener {

            override fun onPatternStart() {
                patternPwdErrorTv.visibility = View.INVISIBLE
                applyButtonStyle(layoutContext, isTargetSupported, patternPwdConfirmTv, false)
            }

            override fun onCellAdded(point: PatternPoint) {
                ScreenUtils.vibrate(context, 50)
            }

            override fun onPatternDetected(pointIndexList: List<Int>) {
                if (pointIndexList.size < 4) {
                    patternPwdErrorTv.visibility = View.VISIBLE
                    patternPwdErrorTv.setText(R.string.oh)
                    applyButtonStyle(layoutContext, isTargetSupported, patternPwdConfirmTv, false)
                    patternPwdView2.setPattern(pointIndexList)
                    patternPwdView2.postDelayed({
                        patternPwdView2.resetPattern()
                    }, 500)
                } else {
                    // This view only becomes visible after the first view has accepted a draw,
                    // which is what makes firstTimePatternDrawn non-null here.
                    if (patternsMatch(firstTimePatternDrawn!!, pointIndexList)) {
                        applyButtonStyle(layoutContext, isTargetSupported, patternPwdConfirmTv, true)
                    } else {
                        // No message text is set in this branch, so the error view shows whichever
                        // text was set last.
                        patternPwdErrorTv.visibility = View.VISIBLE
                        patternPwdView2.setPattern(pointIndexList)
                        patternPwdView2.postDelayed({
                            patternPwdView2.resetPattern()
                        }, 500)
                    }
                }
            }
        })
        // Verify mode reports success directly. Otherwise, setup mode hands the first draw to the
        // host, the first click after a valid draw swaps to the second view, and a later click
        // reports the draw without confirmation.
        patternPwdConfirmTv.setOnClickListener {
            if (isConfirmMode) {
                setPatternPwdListener?.onPatternSuccess()
            } else {
                if (isShowingSetup) {
                    setPatternPwdListener?.onPatternDrawn(firstTimePatternDrawn, true)
                } else {
                    if (isInputEnabled) {
                        isInputEnabled = false
                        changeToPinPwdTv.visibility = View.INVISIBLE
                        patternPwdTitleTv.visibility = View.GONE
                        patternPwdTitleTv2.visibility = View.VISIBLE
                        patternPwdView.visibility = View.GONE
                        patternPwdView2.visibility = View.VISIBLE
                        applyButtonStyle(layoutContext, isTargetSupported, patternPwdConfirmTv, false)

                        AnalyticsLogger.instance.logUserEvent("lock_first_set_pattern_show1")

                    } else {
                        if (isInputEnabled) {
                            return@setOnClickListener
                        }
                        setPatternPwdListener?.onPatternDrawn(firstTimePatternDrawn, false)

                        AnalyticsLogger.instance.logUserEvent("lock_first_set_pattern_show2")
                    }
                }
            }
        }
        CommonProxy.setTextViewUnclickable(patternPwdConfirmTv)
        // In verify mode this text acts as a forgotten-pattern link. Otherwise it clears the first
        // view and asks the host to switch to PIN entry.
        changeToPinPwdTv.setOnClickListener {
            if (isConfirmMode) {
                setPatternPwdListener?.onForgetPattern()
                AnalyticsLogger.instance.logUserEvent("lock_passcode_forget_pattern")
            } else {
                patternPwdView.resetPattern()
                setPatternPwdListener?.onPasswordClick()
                AnalyticsLogger.instance.logUserEvent("lock_set_password_click")
            }
        }
    }

    constructor(context: Context) : super(context) {
        layoutContext = this.context
    }

    /**
     * Of the three constructors, only this one calls initLayout. The show methods and listeners
     * therefore work only on instances built through it, as when the view is inflated from XML.
     */
    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        layoutContext = this.context
        initLayout()
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        layoutContext = this.context
    }

    private fun initLayout() {
        // The Sony brand check picks between two layout resources. Both must contain every id that
        // bindViews looks up.
        if (Build.BRAND.lowercase().contains("sony")) {
            rootView = View.inflate(context, R.layout.dt, this)
        } else {
            rootView = View.inflate(context, R.layout.ds, this)
        }
        // The content stays hidden until showPatternSetup or showPatternVerify makes it visible.
        rootView.visibility = View.GONE
        bindViews(rootView)
        setupListeners(rootView)
    }

    /**
     * Returns this so it can be chained. The confirm text is styled as enabled straight away, so
     * the user can accept the stored pattern that is drawn onto the first view without redrawing
     * it.
     */
    fun showPatternSetup(): SetPatternPwdLayout {
        rootView.visibility = View.VISIBLE
        isShowingSetup = true
        isConfirmMode = false
        fingerprintImg.visibility = View.GONE
        patternPwdHintTv.visibility = View.INVISIBLE
        changeToPinPwdTv.visibility = View.INVISIBLE
        patternPwdErrorTv.visibility = View.INVISIBLE
        patternPwdView.visibility = View.VISIBLE
        patternPwdView2.visibility = View.GONE
        patternPwdView.resetPattern()
        patternPwdView2.resetPattern()
        patternPwdTitleTv.setText(R.string.a7o)
        patternPwdConfirmTv.setText(notepad.jishiben.riji.R.string.ml)
        applyButtonStyle(layoutContext, isTargetSupported, patternPwdConfirmTv, true)
        val pattern = Gson().fromJson<List<Int>>(App.userConfig.savePatternPassword, object : TypeToken<List<Int>>() {}.type)
        patternPwdView.setPatternWithState(pattern, false)
        return this
    }

    /**
     * Returns this for chaining. Any success here comes only from a matching draw or from
     * fingerprint authentication, because the confirm text is hidden.
     */
    fun showPatternVerify(activity: Activity): SetPatternPwdLayout {
        this.activity = activity
        rootView.visibility = View.VISIBLE
        patternPwdSetImg.background = ResourcesCompat.getDrawable(resources, R.drawable.ac9, null)
        patternPwdTitleTv.setText(R.string.a54)
        patternPwdHintTv.visibility = View.INVISIBLE
        patternPwdView.visibility = View.VISIBLE
        patternPwdView2.visibility = View.GONE
        patternPwdView.resetPattern()
        patternPwdView2.resetPattern()
        patternPwdConfirmTv.visibility = View.GONE
        isConfirmMode = true
        changeToPinPwdTv.setText(R.string.m6)

        // Fingerprint authentication starts as soon as verify mode is shown, and tapping the
        // fingerprint icon starts it again with the same success callback.
        startFingerprintAuth(activity, fingerprintImg,
            object : StepCallback {
                override fun onStep() {
                    setPatternPwdListener?.onPatternSuccess()
                }
            })
        AnalyticsLogger.instance.logUserEvent("lock_passcode_show_pattern")
        return this
    }
}
