/*
 * Drives a four-digit PIN screen that verifies typed digits against the code in UserConfig, lets a
 * new code be entered twice until both entries match, or shows the stored code with a change
 * button. Each key from the keyboard goes through setPassword, which rebuilds inputPwd with
 * LockScreenKt.updatePassword, then restyles the confirm button or checks the code according to
 * the mode flags. The confirm click then either advances from the first entry to the confirmation
 * step or reports the result. Results leave only through PinSetPwdListener callbacks, with
 * analytics events logged along the way. The widget is hidden when inflated, and showSetPin or
 * showVerifyPin make it visible and set their mode flag.
 */
package notes.pro.android.notepad.view.setpw;

import app.widget.AnalyticsLogger;
import app.lock.setpw.LockScreenKt;
import app.lock.setpw.StepCallback;
import app.util3.ThemeHelper;
import app.util3.KeyboardUtils;
import app.widget.home.animation.AnimationType;
import app.widget.home.animation.AnimatorComposer;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.view.KeyboardView;
import notes.pro.android.notepad.view.PasswordInputShowView;

import qnet.note.app.R;

public final class SetPinPwdLayout extends LinearLayout {

    /**
     * Receives every outcome; each call site checks it for null, so events are dropped while no
     * listener is set.
     */
    private PinSetPwdListener listener;

    private final String TAG = SetPinPwdLayout.class.getSimpleName();
    /**
     * True when theme state is 1, or when it is 2 and ThemeHelper.getUiMode returns 33; evaluated
     * once per instance and only ever passed on to LockScreenKt.applyButtonStyle.
     */
    private final boolean fingerprintAvailable = App.userConfig.getThemeState() == 1
            || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.app) == 33);
    /**
     * Field initializers run after the LinearLayout constructor, so getContext already returns the
     * constructor's context here; userConfig below reads this field, so it must stay declared
     * first.
     */
    private Context context = getContext();
    private ImageView fingerprintImg;
    private ImageView setImg;
    private TextView titleTv;
    private TextView titleTv2;
    private TextView numTv;
    private TextView errorTv;
    private TextView forgetTv;
    private TextView confirmBtn;
    private PasswordInputShowView inputView;
    private TextView changeToPatternTv;
    private KeyboardView keyboardView;
    private TextView hintTv;

    /**
     * verifyMode is set only by showVerifyPin and settingNewPwd only by showSetPin; with both
     * false, keys are handled as the entry of a new code.
     */
    private boolean verifyMode;
    private boolean settingNewPwd;
    private UserConfig userConfig = UserConfig.companion.get(context);

    private Activity activity;
    /**
     * Digits typed so far, rebuilt on every key; reset to empty after a wrong verify entry, after
     * a mismatched confirmation and when the confirmation step starts.
     */
    private String inputPwd = "";
    /**
     * Copied from inputPwd on each key during the first step, so it holds the first entry when the
     * confirm click moves on to the confirmation step.
     */
    private String firstPwd = "";
    /**
     * Cleared the first time the confirmation step starts, so the title swap animation plays at
     * most once.
     */
    private boolean patternAllowed = true;
    /**
     * True during the first entry of a new code; the confirm click turns it false and nothing sets
     * it back.
     */
    private boolean firstStep = true;
    private View view;

    public SetPinPwdLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor, the one used when inflating from XML, calls inflateLayout; the show
     * methods and key handling need the child views it looks up.
     */
    public SetPinPwdLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public SetPinPwdLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final void inflateLayout(Context context) {
        // With this layout as root, View.inflate attaches the children and returns the root
        // itself, so view is this widget and hiding it hides everything until a show method runs.
        view = View.inflate(context, R.layout.dialog_set_pin_pwd, this);
        view.setVisibility(View.GONE);
        this.initViews(view);
        this.initListeners(view);
    }

    private final void initViews(View view) {
        this.fingerprintImg = (ImageView) view.findViewById(R.id.pin_pwd_fingerprint_img);
        this.setImg = (ImageView) view.findViewById(R.id.pin_pwd_set_img);
        this.titleTv = (TextView) view.findViewById(R.id.pin_pwd_title_tv);
        this.titleTv2 = (TextView) view.findViewById(R.id.pin_pwd_title_tv2);
        this.numTv = (TextView) view.findViewById(R.id.pin_pwd_num_tv);
        // Step counter; the confirm click changes it to 2/3 when the confirmation step begins.
        this.numTv.setText("1/3");
        this.hintTv = (TextView) view.findViewById(R.id.pin_pwd_hint_tv);
        this.inputView = (PasswordInputShowView) view.findViewById(R.id.pin_pwd_input_view);
        this.inputView.clearInput();
        this.errorTv = (TextView) view.findViewById(R.id.pin_pwd_error_tv);
        this.forgetTv = (TextView) view.findViewById(R.id.pin_pwd_forget_tv);
        this.confirmBtn = (TextView) view.findViewById(R.id.pin_pwd_confirm);
        this.changeToPatternTv = (TextView) view.findViewById(R.id.change_to_pattern_pwd_tv);
        this.keyboardView = (KeyboardView) view.findViewById(R.id.pwd_keyboard);
    }

    private final void initListeners(View view) {
        this.fingerprintImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Uses the activity stored by showVerifyPin; a successful scan is reported as
                // onFingerprintSucceed.
                LockScreenKt.startFingerprintAuth(SetPinPwdLayout.this.activity, SetPinPwdLayout.this.fingerprintImg, new StepCallback() {
                    @Override
                    public void onStep() {
                        PinSetPwdListener pinListener = SetPinPwdLayout.this.getOnPinSetPwdLayoutListener();
                        if (pinListener != null) {
                            pinListener.onFingerprintSucceed();
                        }
                    }
                });
            }
        });

        this.keyboardView.setInputListener(new KeyboardView.InputListener() {
            @Override
            public final void onInput(String input) {
                // Each key first clears the error look left by a failed or mismatched entry, then
                // setPassword handles the key.
                SetPinPwdLayout.this.inputView.setLineState(false);
                SetPinPwdLayout.this.errorTv.setVisibility(View.INVISIBLE);
                SetPinPwdLayout.this.setPassword(input);
            }
        });

        // Three outcomes: on the showSetPin screen it reports firstPwd with isExisting true; in
        // the first step it resets the input and opens the confirmation step; in the confirmation
        // step it reports firstPwd with isExisting false.
        this.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                PinSetPwdListener pinListener;
                if (SetPinPwdLayout.this.settingNewPwd) {
                    pinListener = SetPinPwdLayout.this.getOnPinSetPwdLayoutListener();
                    if (pinListener != null) {
                        pinListener.onPasswordSet(SetPinPwdLayout.this.firstPwd, true);
                    }
                } else if (SetPinPwdLayout.this.firstStep) {
                    // First entry accepted: switch to the confirmation step
                    SetPinPwdLayout.this.firstStep = false;
                    // Both the string and the dots are cleared so the confirmation starts from
                    // zero digits, while firstPwd keeps the first entry.
                    SetPinPwdLayout.this.inputPwd = "";
                    SetPinPwdLayout.this.inputView.clearInput();
                    // The button returns to the inactive style until the second entry reaches four
                    // matching digits.
                    LockScreenKt.applyButtonStyle(SetPinPwdLayout.this.context, SetPinPwdLayout.this.fingerprintAvailable,
                            SetPinPwdLayout.this.confirmBtn, false);
                    if (SetPinPwdLayout.this.patternAllowed) {
                        SetPinPwdLayout.this.patternAllowed = false;
                        SetPinPwdLayout.this.animateTitleOut();
                    }

                    SetPinPwdLayout.this.numTv.setText("2/3");
                    SetPinPwdLayout.this.changeToPatternTv.setVisibility(View.INVISIBLE);
                    AnalyticsLogger.Companion analytics = AnalyticsLogger.companion;
                    // Records that the second step was shown.
                    analytics.getOrCreate().logUserEvent("lock_first_set_show2");
                    analytics.getOrCreate().logUserEvent("lock_first_set_password_show1");
                } else {
                    pinListener = SetPinPwdLayout.this.getOnPinSetPwdLayoutListener();
                    if (pinListener != null) {
                        pinListener.onPasswordSet(SetPinPwdLayout.this.firstPwd, false);
                    }

                    AnalyticsLogger.companion.getOrCreate().logUserEvent("lock_first_set_password_show2");
                }
            }
        });
        // Starts in the inactive style because no digits have been typed yet.
        LockScreenKt.applyButtonStyle(this.context, this.fingerprintAvailable, this.confirmBtn, false);

        this.forgetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                AnalyticsLogger.Companion analytics = AnalyticsLogger.companion;
                analytics.getOrCreate().logUserEvent("lock_passcode_forget");
                analytics.getOrCreate().logUserEvent("lock_passcode_forget_password");
                PinSetPwdListener pinListener = SetPinPwdLayout.this.getOnPinSetPwdLayoutListener();
                if (pinListener != null) {
                    pinListener.onForgetPassword();
                }
            }
        });

        // This link is hidden once the confirmation step starts and by both show methods.
        this.changeToPatternTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                PinSetPwdListener pinListener = SetPinPwdLayout.this.getOnPinSetPwdLayoutListener();
                if (pinListener != null) {
                    pinListener.onChangeToPattern();
                }

                AnalyticsLogger.companion.getOrCreate().logUserEvent("lock_set_pattern_click");
            }
        });
    }

    // Verify mode compares the 4-digit input with the stored code;
    // otherwise the first entry and its confirmation must match.
    private final void setPassword(String password) {
        // updatePassword gets the key and the current input and returns the new input string; the
        // length of that result picks the branch below.
        this.inputPwd = LockScreenKt.updatePassword(this.inputView, password, this.inputPwd);
        if (!this.verifyMode) {
            if (this.firstStep) {
                // Kept in sync on every key, so firstPwd is whatever was entered when confirm was
                // clicked.
                this.firstPwd = this.inputPwd;
                // Only exactly four digits make the button active; one to three digits return
                // early, and zero digits fall through to clearInput at the end of the method.
                if (this.inputPwd.length() == 4) {
                    LockScreenKt.applyButtonStyle(this.context, this.fingerprintAvailable, this.confirmBtn, true);
                    return;
                }
                if (this.inputPwd.length() != 0) {
                    LockScreenKt.applyButtonStyle(this.context, this.fingerprintAvailable, this.confirmBtn, false);
                    return;
                }
                LockScreenKt.applyButtonStyle(this.context, this.fingerprintAvailable, this.confirmBtn, false);
            } else {
                if (this.inputPwd.length() == 4) {
                    // Example: first entry 1234, confirmation 1243 gives a mismatch; 500 ms later
                    // the dots clear, the line shows its error state and inputPwd resets, while
                    // firstPwd still holds 1234 for the next try.
                    if (!TextUtils.equals(this.firstPwd, this.inputPwd)) {
                        this.inputView.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                SetPinPwdLayout.this.inputView.clearInput();
                                SetPinPwdLayout.this.inputView.setLineState(true);
                                SetPinPwdLayout.this.errorTv.setVisibility(View.VISIBLE);
                                SetPinPwdLayout.this.inputPwd = "";
                            }
                        }, 500L);
                        return;
                    }
                    // Only a matching confirmation makes the button active for the final
                    // onPasswordSet call.
                    LockScreenKt.applyButtonStyle(this.context, this.fingerprintAvailable, this.confirmBtn, true);
                    return;
                }
                if (this.inputPwd.length() != 0) {
                    LockScreenKt.applyButtonStyle(this.context, this.fingerprintAvailable, this.confirmBtn, false);
                    return;
                }
                LockScreenKt.applyButtonStyle(this.context, this.fingerprintAvailable, this.confirmBtn, false);
            }
        } else {
            // Verify mode acts only at four digits: a match with userConfig.getPwdCode reports
            // unlockSucceed(true) and hides the soft keyboard, while a mismatch shows the error
            // state and empties inputPwd so the next key starts a new attempt.
            if (this.inputPwd.length() == 4) {
                if (TextUtils.equals(this.userConfig.getPwdCode(), this.inputPwd)) {
                    PinSetPwdListener pinListener = this.listener;
                    if (pinListener != null) {
                        pinListener.unlockSucceed(true);
                    }

                    KeyboardUtils.hideSoftInput(this.view);
                    AnalyticsLogger.companion.getOrCreate().logUserEvent("lock_passcode_pass");
                } else {
                    this.inputView.setErrorState();
                    this.errorTv.setVisibility(View.VISIBLE);
                    this.inputPwd = "";
                    AnalyticsLogger.companion.getOrCreate().logUserEvent("lock_passcode_fail");
                }
                return;
            }
            // A partial entry returns without touching the view; an empty one falls through to
            // clearInput.
            if (this.inputPwd.length() != 0) {
                return;
            }
        }

        // Reached only when inputPwd is empty, in any mode, and resets the dot display.
        this.inputView.clearInput();
    }

    /**
     * Shows the stored code instead of asking for one: the keyboard is hidden, the dots are filled
     * from userConfig.getPwdCode, and the confirm button is active at once, so a click reports
     * onPasswordSet with isExisting true.
     */
    public final void showSetPin() {
        view.setVisibility(View.VISIBLE);
        settingNewPwd = true;
        setImg.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_pin_pwd_show, null));
        titleTv.setText(R.string.pin_pwd_current_title);
        confirmBtn.setText(notepad.jishiben.riji.R.string.pin_pwd_change);
        confirmBtn.setVisibility(View.VISIBLE);
        keyboardView.setVisibility(View.INVISIBLE);
        numTv.setVisibility(View.GONE);
        hintTv.setVisibility(View.GONE);
        errorTv.setVisibility(View.GONE);
        forgetTv.setVisibility(View.GONE);
        fingerprintImg.setVisibility(View.GONE);
        changeToPatternTv.setVisibility(View.GONE);

        inputView.clearInput();

        String savedPwd = userConfig.getPwdCode();
        if (savedPwd != null) {
            // Each character of the stored code becomes one addDigit call; a null code leaves the
            // input empty.
            for (int i = 0, n = savedPwd.length(); i<n; i++){
                char c = savedPwd.charAt(i);
                inputView.addDigit(""+c);
            }
        }

        LockScreenKt.applyButtonStyle(context, fingerprintAvailable, confirmBtn, true);
    }

    /**
     * Enters verify mode: stores the activity for the fingerprint icon's click handler, shows the
     * forget link, hides the confirm button and step counter, and starts fingerprint
     * authentication straight away instead of waiting for a tap.
     */
    public final void showVerifyPin(@NonNull Activity activity) {
        this.activity = activity;
        view.setVisibility(View.VISIBLE);
        verifyMode = true;
        setImg.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_pin_pwd_unlock, null));
        titleTv.setText(R.string.pin_pwd_unlock_title);
        forgetTv.setVisibility(View.VISIBLE);
        confirmBtn.setVisibility(View.GONE);
        hintTv.setVisibility(View.GONE);
        numTv.setVisibility(View.GONE);
        changeToPatternTv.setVisibility(View.GONE);
        LockScreenKt.startFingerprintAuth(activity, fingerprintImg, new StepCallback() {
            @Override
            public void onStep() {
                PinSetPwdListener pinListener = SetPinPwdLayout.this.getOnPinSetPwdLayoutListener();
                if (pinListener != null) {
                    pinListener.onFingerprintSucceed();
                }
            }
        });

        AnalyticsLogger.Companion analytics = AnalyticsLogger.companion;
        analytics.getOrCreate().logUserEvent("lock_passcode_show");
        analytics.getOrCreate().logUserEvent("lock_passcode_show_password");
    }

    /**
     * Fades titleTv out to the left over 500 ms; when that ends, the swap is posted to titleTv,
     * which shows titleTv2, starts its fade-in and then sets titleTv to GONE.
     */
    private final void animateTitleOut() {
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SetPinPwdLayout.this.titleTv.post(new Runnable() {
                    @Override
                    public final void run() {
                        SetPinPwdLayout.this.titleTv2.setVisibility(View.VISIBLE);
                        SetPinPwdLayout.this.showTitleTwo();
                        SetPinPwdLayout.this.titleTv.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Makes sure the title is visible while it fades out.
                SetPinPwdLayout.this.titleTv.setVisibility(View.VISIBLE);
            }
        };
        AnimatorComposer.Builder builder = AnimatorComposer.with(AnimationType.FadeOutLeft).setDuration(500L).addListener(animatorListener);
        builder.play(titleTv);
    }

    /**
     * Fades titleTv2 in from the right over 500 ms; the no-op listener fills the listener slot
     * because nothing has to react to this animation.
     */
    private final void showTitleTwo() {
        AnimatorComposer.Builder builder = AnimatorComposer.with(AnimationType.FadeInRight).setDuration(500L).addListener(new NoopAnimatorListener());
        builder.play(titleTv2);
    }

    public final PinSetPwdListener getOnPinSetPwdLayoutListener() {
        return this.listener;
    }

    public final void setOnPinSetPwdLayoutListener(PinSetPwdListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks that carry the outcomes out of the layout; isExisting is true when the code comes
     * from the showSetPin screen and false after a new code is confirmed, and unlockSucceed is
     * only called with true.
     */
    public interface PinSetPwdListener {
        void onChangeToPattern();

        void onForgetPassword();

        void onFingerprintSucceed();

        void onPasswordSet(String password, boolean isExisting);

        void unlockSucceed(boolean succeed);
    }
}
