/*
 * A lock-screen layout inflates one of two layouts (Sony-branded devices get R.layout.e4), stays
 * hidden, and verifies the user by a drawn pattern compared with the JSON pattern in
 * App.userConfig, or by fingerprint. Callers set a listener, then call showWithFingerprint, which
 * makes it visible and starts fingerprint auth; success on either path calls onVerifyResult with
 * the stored flag, and the forget text calls onForgetPassword. Only the (Context, AttributeSet)
 * constructor inflates and binds the views, so the other methods depend on an instance built
 * through it.
 */
package notes.pro.android.notepad.view.setpw

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.lock.setpw.StepCallback
import app.lock.setpw.LockScreenKt.patternsMatch
import app.lock.setpw.LockScreenKt.startFingerprintAuth
import app.widget.AnalyticsLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import notes.pro.android.notepad.App
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.view.lock.LockPatternView
import notes.pro.android.notepad.view.lock.PatternPoint
import qnet.note.app.R

class VerifyPatternPwdLayout : LinearLayout {

    private val TAG = VerifyPatternPwdLayout::class.java.simpleName

    /**
     * Stays null until setListener; every callback site checks for null before calling it.
     */
    private var listener: OnVerifyPatternPwdListener? = null

    private lateinit var themedContext: Context
    /**
     * Set only by showWithFingerprint; the fingerprint icon's click handler uses it with !!, so a
     * tap before showWithFingerprint throws.
     */
    private var activity: Activity? = null

    private lateinit var containerView: View
    private lateinit var ivFingerPrint: ImageView
    private lateinit var tvVerifyPatternPrompt: TextView
    private lateinit var patternView: LockPatternView
    private lateinit var tvError: TextView
    private lateinit var tvForgetPwd: TextView

    /**
     * Not used for branching in verification; it is just passed back to onVerifyResult on success.
     */
    private var fingerprint = false

    constructor(context: Context) : super(context) {
        this.themedContext = getContext()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.themedContext = getContext()

        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.themedContext = getContext()
    }

    fun setListener(listener: OnVerifyPatternPwdListener): VerifyPatternPwdLayout {
        this.listener = listener
        return this
    }

    // 防止验证成功被重复回调
    private var canVerify = true
    /**
     * Only a true flag swaps the prompt text and logs the analytics event; fingerprint auth is
     * started either way.
     */
    fun showWithFingerprint(activity: Activity, fingerprint: Boolean): VerifyPatternPwdLayout {
        this.fingerprint = fingerprint
        if (fingerprint) {
            tvVerifyPatternPrompt.setText(R.string.eb)
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("lock_passcode_show")
        }
        this.activity = activity
        containerView.visibility = View.VISIBLE
        startFingerprintAuth(activity, ivFingerPrint, object : StepCallback {
            override fun onStep() {
                // The fingerprint path does not check or clear canVerify, so it can report success
                // more than once.
                if (listener != null) listener!!.onVerifyResult(fingerprint)
            }

        })
        return this
    }

    private fun bindViewListeners(root: View) {
        ivFingerPrint.setOnClickListener {
            startFingerprintAuth(activity!!, ivFingerPrint, object : StepCallback {
                override fun onStep() {
                    if (listener != null) listener!!.onVerifyResult(fingerprint)
                }

            })
        }
        patternView.setStatusListener(object : LockPatternView.OnPatternListener {
            override fun onPatternStart() {
                tvError.visibility = View.INVISIBLE
            }

            override fun onPatternDetected(
                pattern: List<Int>,
            ) {
                // Patterns under 4 cells are rejected without comparing, e.g. a 3-cell pattern
                // shows R.string.t_, stays drawn, then clears after 500 ms.
                if (pattern.size < 4) {
                    tvError.visibility = View.VISIBLE
                    tvError.setText(R.string.t_)
                    patternView.setPattern(pattern)
                    patternView.postDelayed({
                        patternView.resetPattern()
                    }, 500)
                } else {
                    val savedPatternJson: String? = App.userConfig.getPatternPwd()
                    // The stored value is parsed as a JSON list of cell ints; if nothing is stored
                    // Gson yields null and the attempt is silently ignored.
                    val savedPattern: List<Int>? = Gson().fromJson<List<Int>?>(savedPatternJson, object : TypeToken<List<Int>>() {}.getType())
                    if (savedPattern != null) {
                        val matched: Boolean = patternsMatch(pattern, savedPattern.toList())
                        if (matched) {
                            // Once one match has been reported, canVerify stays false, so later
                            // pattern matches on this instance report nothing.
                            if (canVerify) {
                                canVerify = false
                                listener?.onVerifyResult(fingerprint)
                            }
                        } else {
                            tvError.visibility = View.VISIBLE
                            tvError.setText(R.string.oi)
                            patternView.setPattern(pattern)
                            patternView.postDelayed({
                                patternView.resetPattern()
                            }, 500)
                        }
                    }
                }
            }

            override fun onCellAdded(patternPoint: PatternPoint) {
                // Each cell joining the pattern triggers a short vibration of 50.
                ScreenUtils.vibrate(this@VerifyPatternPwdLayout.context, 50)
            }

        })
        tvForgetPwd.setOnClickListener {
            listener?.onForgetPassword()
        }
    }

    private fun initView(context: Context) {
        // Brand is lowercased with the default locale and matched as a substring, so any brand
        // containing "sony" picks the alternate layout.
        if (Build.BRAND.lowercase(Locale.getDefault()).contains("sony")) {
            containerView = View.inflate(context, R.layout.e4, this)
        } else {
            containerView = View.inflate(context, R.layout.e3, this)
        }
        // Hidden until showWithFingerprint makes it visible.
        containerView.visibility = View.GONE
        bindViews(containerView)
        // Must follow bindViews, since the listeners read the lateinit view fields it assigns.
        bindViewListeners(containerView)
    }

    private fun bindViews(root: View) {
        // Each cast throws if the id is missing from the inflated layout or is another view type.
        ivFingerPrint = root.findViewById<View?>(R.id.anp) as ImageView
        tvVerifyPatternPrompt = root.findViewById<View?>(R.id.ant) as TextView
        patternView = root.findViewById<View?>(R.id.anu) as LockPatternView
        tvError = root.findViewById<View?>(R.id.ano) as TextView
        tvForgetPwd = root.findViewById<View?>(R.id.anq) as TextView
    }

    interface OnVerifyPatternPwdListener {
        fun onVerifyResult(fingerprint: Boolean)
        fun onForgetPassword()
    }

}
