/*
 * Builds and shows a bottom-anchored, non-cancelable dialog that hosts the lock password screens:
 * PIN and pattern setup, PIN and pattern verification, and a question layout. show() creates the
 * dialog and inflates its content. initViews then makes one child layout visible, based on
 * lockMode and the stored lock type or passwords. setListeners wires callbacks that either swap
 * which layout is visible or close the dialog, and results go out through UnlockStateListener. The
 * lateinit views exist only after show() runs, so show() must come before anything that touches
 * them; dismiss() checks for this itself.
 */
package app.lock.setpw

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.ScrollView
import androidx.cardview.widget.CardView
import app.util3.FingerprintSupport
import app.util3.KeyboardUtils
import app.widget.AnalyticsLogger
import com.pridelor.libbase.qlog.QLog
import notes.pro.android.notepad.App
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.view.setpw.QuestionLayout
import notes.pro.android.notepad.view.setpw.SetPatternPwdLayout
import notes.pro.android.notepad.view.setpw.SetPinPwdLayout
import notes.pro.android.notepad.view.setpw.VerifyPatternPwdLayout
import notes.pro.android.notepad.view.setpw.VerifyPinPwdLayout
import org.apache.commons.lang3.StringUtils
import qnet.note.app.R

/**
 * lockMode picks the first screen in initViews and also decides what a failed verification does;
 * unlockStateListener receives every unlock or set-password result.
 */
class PwdSetupDialog(private val activity: Activity, private val lockMode: Int,
                     val unlockStateListener: UnlockStateListener) {
    private val TAG = PwdSetupDialog::class.java.simpleName

    /**
     * The view fields below are assigned in initViews from the inflated content, so reading them
     * before show() throws UninitializedPropertyAccessException.
     */
    private lateinit var verifyPatternPwdLayout: VerifyPatternPwdLayout
    private lateinit var verifyPinPwdLayout: VerifyPinPwdLayout

    private lateinit var questionLayout: QuestionLayout
    private lateinit var contentView: View
    private lateinit var dialogView: Dialog

    private lateinit var dialogSetPwdCloseImg: CardView

    private lateinit var setPinPwdLayout: SetPinPwdLayout
    private lateinit var setPatternPwdLayout: SetPatternPwdLayout

    /**
     * Reads the lateinit views, so it must run after initViews; show() calls them in that order.
     */
    private fun setListeners() {
        dialogSetPwdCloseImg.setOnClickListener {
            KeyboardUtils.hideSoftInput(dialogSetPwdCloseImg)
            dialogView.dismiss()
        }

        // Each PIN callback either hides the PIN layout and hands off to another layout, or
        // reports to the listener and closes the dialog.
        setPinPwdLayout.setOnPinSetPwdLayoutListener(object : SetPinPwdLayout.PinSetPwdListener {
            override fun onChangeToPattern() {
                setPinPwdLayout.visibility = View.GONE
                setPatternPwdLayout.visibility = View.VISIBLE
            }

            override fun onForgetPassword() {
                setPinPwdLayout.visibility = View.GONE
                // The PIN paths pass 0 to showWithMode, while the pattern paths below pass 1.
                questionLayout.showWithMode(0)
            }

            override fun onFingerprintSucceed() {
                unlockStateListener.unlockSucceed(true)
                dialogView.dismiss()
            }

            override fun onPasswordSet(pwdString: String, dismissOnly: Boolean) {
                // With dismissOnly the dialog closes without the question step, so setPwdSucceed
                // is not reported from this path.
                if (dismissOnly) {
                    dialogView.dismiss()
                    return
                }
                setPinPwdLayout.visibility = View.GONE
                // On a first-time set the PIN string goes to the question layout; the listener
                // hears setPwdSucceed only later, from onSetComplete.
                questionLayout.setFirstSet(true).setPwdString(pwdString).show()
            }

            override fun unlockSucceed(succeed: Boolean) {
                unlockStateListener.unlockSucceed(succeed)
                dialogView.dismiss()
            }
        })

        setPatternPwdLayout.setPatternPwdListener = object : SetPatternPwdLayout.PatternPwdListener {
            override fun onPasswordClick() {
                setPatternPwdLayout.visibility = View.GONE
                setPinPwdLayout.visibility = View.VISIBLE
            }

            override fun onForgetPattern() {
                questionLayout.showWithMode(1)
            }

            override fun onPatternSuccess() {
                unlockStateListener.unlockSucceed(true)
                dialogView.dismiss()
            }

            override fun onPatternDrawn(pwdString: List<Int>?, dismissOnly: Boolean) {
                if (dismissOnly) {
                    dialogView.dismiss()
                    return
                }
                setPatternPwdLayout.visibility = View.GONE
                // The drawn pattern's cell list, which may be null, is passed on as question
                // indexes, with question numbers hidden.
                questionLayout.setHideQuestionNum(true).setQuestionIndexes(pwdString).show()
            }
        }

        // After a forgot-password flow the question layout returns to PIN setup; after a verify it
        // goes to pattern setup; after a first set it finishes the dialog.
        questionLayout.setOnQuestionLayoutListener(object : QuestionLayout.QuestionLayoutListener {
            override fun onForgetSuccess() {
                questionLayout.visibility = View.GONE
                setPinPwdLayout.showSetPin()
            }

            // The dialog is dismissed before the listener is notified; the fingerprint switch is
            // turned on only when fingerprint support reports it is available.
            override fun onSetComplete() {
                dialogView.dismiss()
                unlockStateListener.setPwdSucceed()
                if (FingerprintSupport.isFingerprintAvailable()) {
                    App.userConfig.isEnableFingerprintSwitch = true
                }
            }

            override fun onVerifySuccess() {
                questionLayout.visibility = View.GONE
                setPatternPwdLayout.showPatternSetup()
            }
        })
    }

    /**
     * Chooses the verify layout from the stored lock type, checking pattern first; if neither type
     * is set, no layout is shown. autoShowFingerprint is true only when lockMode is 9.
     */
    private fun showVerifyLayout(autoShowFingerprint: Boolean) {
        if (App.userConfig.isPatternLockType()) {
            verifyPatternPwdLayout.showWithFingerprint(activity, autoShowFingerprint)
                    .setListener(object : VerifyPatternPwdLayout.OnVerifyPatternPwdListener {
                        override fun onForgetPassword() {
                            questionLayout.showWithMode(1)
                        }

                        // Success reports setPwdSucceed, not unlockSucceed. On failure, mode 10
                        // closes the dialog and reports unlockSucceed(true); every other mode
                        // swaps to pattern setup.
                        override fun onVerifyResult(success: Boolean) {
                            if (success) {
                                dialogView.dismiss()
                                unlockStateListener.setPwdSucceed()
                            } else {
                                if (lockMode == 10) {
                                    dialogView.dismiss()
                                    unlockStateListener.unlockSucceed(true)
                                } else {
                                    verifyPatternPwdLayout.visibility = View.GONE
                                    setPatternPwdLayout.visibility = View.VISIBLE
                                }
                            }
                        }
                    })
        } else if (App.userConfig.isPinLockType()) {
            verifyPinPwdLayout.show(activity, autoShowFingerprint)
                    .setVerifyListener(object : VerifyPinPwdLayout.VerifyPinPwdListener {
                        override fun onForgetPassword() {
                            verifyPinPwdLayout.visibility = View.GONE
                            questionLayout.showWithMode(0)
                        }

                        // Mirrors the pattern verify branch, except that failure in modes other
                        // than 10 swaps to PIN setup.
                        override fun onVerified(success: Boolean) {
                            if (success) {
                                dialogView.dismiss()
                                unlockStateListener.setPwdSucceed()
                            } else {
                                if (lockMode == 10) {
                                    dialogView.dismiss()
                                    unlockStateListener.unlockSucceed(true)
                                } else {
                                    verifyPinPwdLayout.visibility = View.GONE
                                    setPinPwdLayout.visibility = View.VISIBLE
                                }
                            }
                        }
                    })
        }
    }

    private fun initViews(contentView: View) {
        dialogSetPwdCloseImg = contentView.findViewById(R.id.mh)

        setPinPwdLayout = contentView.findViewById(R.id.a8o)
        setPatternPwdLayout = contentView.findViewById(R.id.adn)
        verifyPinPwdLayout = contentView.findViewById(R.id.hm)
        verifyPatternPwdLayout = contentView.findViewById(R.id.ann)
        questionLayout = contentView.findViewById(R.id.a_d)

        // Both stored values are read once here; only whether each is empty is logged, never the
        // values themselves.
        val pwdCode = App.userConfig.getPwdCode()
        val patternPassword = App.userConfig.getPatternPassword()

        QLog.debug(TAG, "pwdCode : " + (if (StringUtils.isNotEmpty(pwdCode)) "set" else "empty"))
        QLog.debug(TAG, "patternPassword : " + (if (StringUtils.isNotEmpty(patternPassword)) "set" else "empty"))


        // Mode 1 starts setup, modes 2 and 10 verify without fingerprint, mode 9 verifies with it,
        // and mode 4 depends on the stored passwords. Any other value leaves every layout at its
        // inflated visibility.
        when (lockMode) {
            1 -> {
                // no lock type chosen yet: start with pattern setup
                if (!App.userConfig.isPinLockType() && !App.userConfig.isPatternLockType()) {
                    setPatternPwdLayout.visibility = View.VISIBLE
                } else {
                    if (App.userConfig.isPinLockType()) {
                        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("lock_first_set_show1")
                        setPinPwdLayout.visibility = View.VISIBLE
                    } else if (App.userConfig.isPatternLockType()) {
                        setPatternPwdLayout.visibility = View.VISIBLE
                    }
                }
            }
            2 -> {
                showVerifyLayout(false)
            }
            9 -> {
                showVerifyLayout(true)
            }
            4 -> {
                // Example: with both a PIN and a pattern stored, pattern verify is shown; with
                // only a PIN, PIN verify; with only a pattern, pattern verify; with neither,
                // pattern setup.
                if (StringUtils.isNotEmpty(pwdCode) && StringUtils.isNotEmpty(patternPassword)) {
                    setPatternPwdLayout.showPatternVerify(activity)
                } else if (StringUtils.isNotEmpty(pwdCode)) {
                    setPinPwdLayout.showVerifyPin(activity)
                } else if (StringUtils.isNotEmpty(patternPassword)) {
                    setPatternPwdLayout.showPatternVerify(activity)
                } else if (!StringUtils.isNotEmpty(pwdCode) && !StringUtils.isNotEmpty(patternPassword)) {
                    setPatternPwdLayout.visibility = View.VISIBLE
                }

            }
            10 -> {
                showVerifyLayout(false)
            }
        }
    }

    /**
     * Safe to call before show() because of the isInitialized check; it returns this so calls can
     * be chained.
     */
    fun dismiss(): PwdSetupDialog {
        if (::dialogView.isInitialized) {
            dialogView.dismiss()
        }
        return this
    }

    /**
     * Each call builds a new Dialog and a new content view, replacing the earlier references.
     */
    fun show(): PwdSetupDialog {
        dialogView = Dialog(activity, R.style.fg)
        contentView = View.inflate(activity, R.layout.dv, null) as ScrollView
        initViews(contentView)
        setListeners()
        dialogView.setContentView(contentView)
        // Back presses and outside touches cannot close the dialog; only the close card or a
        // layout callback dismisses it.
        dialogView.setCancelable(false)
        val dialogWindow = dialogView.window
        dialogWindow?.setGravity(Gravity.BOTTOM)

        val lp = dialogWindow?.attributes
        lp?.x = 0
        lp?.y = 0
        // Example: a portrait phone 1080 px wide gets a 1080 px dialog, while landscape or large
        // layouts replace that width with dpToPx(400).
        lp?.width = activity.resources.displayMetrics.widthPixels
        if (ScreenUtils.isLandscape(activity) || ScreenUtils.isLargeLayout(activity)) {
            lp?.width = ScreenUtils.dpToPx(400)
        }

        contentView.measure(0, 0)
        lp?.alpha = 9.0f //Transparency

        // The edited attributes are written back to the window so that the position and width take
        // effect.
        dialogWindow?.attributes = lp
        dialogView.show()
        return this
    }

    /**
     * unlockSucceed reports an unlock attempt; setPwdSucceed fires after a password is set or an
     * existing one is verified.
     */
    interface UnlockStateListener {
        fun unlockSucceed(succeed: Boolean)
        fun setPwdSucceed()
    }
}
