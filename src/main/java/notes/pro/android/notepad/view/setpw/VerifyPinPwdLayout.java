/*
 * Hides itself at inflation and, once show() is called, offers two ways to unlock: a fingerprint
 * prompt started at once (and again on tapping the fingerprint icon) and a four-digit PIN typed on
 * the custom keyboard. Each key goes through setPassword, which keeps the digits typed so far in
 * inputPassword and, at four digits, checks them against the PIN in App.userConfig. Success on
 * either path calls the listener's onVerified with the flag given to show(). A wrong PIN shows the
 * error text and clears the entry after a delay. Call setVerifyListener, then show(), which also
 * stores the activity the fingerprint tap needs.
 */
package notes.pro.android.notepad.view.setpw;

import app.widget.AnalyticsLogger;
import app.lock.setpw.LockScreenKt;
import app.lock.setpw.StepCallback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.view.KeyboardView;
import notes.pro.android.notepad.view.PasswordInputShowView;

import qnet.note.app.R;

public final class VerifyPinPwdLayout extends LinearLayout {
    private Activity activity;
    private PasswordInputShowView passwordInputView;
    private KeyboardView keyboardView;
    private TextView titleView;
    private ImageView fingerprintView;
    private TextView errorView;
    private TextView forgetPwdView;
    /**
     * Receives unlock results and forgot-password taps; every call site checks it for null, so
     * without a listener success and the forgot link simply do nothing.
     */
    private VerifyPinPwdListener verifyListener;
    /**
     * Set by show() and handed back unchanged to onVerified from both the PIN path and the
     * fingerprint-icon path.
     */
    private boolean isTitleShown;
    private String tag;
    private View rootView;
    /**
     * Digits entered so far; starts empty and goes back to empty after a wrong four-digit PIN is
     * reset.
     */
    private String inputPassword;
    private Context viewContext;

    public VerifyPinPwdLayout(Context context) {
        super(context);
        tag = VerifyPinPwdLayout.class.getSimpleName();
        viewContext = getContext();
        inputPassword = "";
    }

    public VerifyPinPwdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tag = VerifyPinPwdLayout.class.getSimpleName();
        viewContext = getContext();
        inputPassword = "";
        // Android's layout inflater calls this two-argument constructor for XML, and it is the
        // only constructor here that inflates and binds the child views.
        initView(context);
    }

    public VerifyPinPwdLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tag = VerifyPinPwdLayout.class.getSimpleName();
        viewContext = getContext();
        inputPassword = "";
    }

    private void initView(Context context) {
        // With this layout as root and attach on, inflate returns this layout itself, so rootView
        // is the whole widget and hiding it hides everything until show().
        View view = View.inflate(context, R.layout.e5, this);
        Intrinsics.checkNotNullExpressionValue(view, "View.inflate(context, R.…log_verify_pin_pwd, this)");
        rootView = view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
        }
        view.setVisibility(View.GONE);
        View rootView1 = rootView;
        if (rootView1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
        }
        // Views must be bound first, because bindListeners reads the fields that bindViews fills.
        bindViews(rootView1);
        View rootView2 = rootView;
        if (rootView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
        }
        bindListeners(rootView2);
    }

    /**
     * Each lookup is cast to its concrete widget type; a missing ID fails the not-null check
     * rather than leaving a null field.
     */
    private void bindViews(View view) {
        View findViewById = view.findViewById(R.id.ho);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.c…_pin_pwd_fingerprint_img)");
        fingerprintView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.hv);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.change_pwd_title_tv)");
        titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.hn);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.change_pin_pwd_error_tv)");
        errorView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.hp);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.c…ge_pin_pwd_forget_pwd_tv)");
        forgetPwdView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.hr);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.change_pin_pwd_input_view)");
        passwordInputView = (PasswordInputShowView) findViewById5;
        View findViewById6 = view.findViewById(R.id.hs);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.change_pin_pwd_keyboard)");
        keyboardView = (KeyboardView) findViewById6;
    }

    private void bindListeners(View view) {
        ImageView imageView = this.fingerprintView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("change_pin_pwd_fingerprint_img");
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // activity is set only by show(), so a tap before show() fails this not-null
                // check.
                Activity currentActivity = VerifyPinPwdLayout.this.activity;
                Intrinsics.checkNotNull(currentActivity);
                // A fingerprint success started from the icon reports the stored isTitleShown, the
                // same value the PIN path reports.
                LockScreenKt.startFingerprintAuth(currentActivity, VerifyPinPwdLayout.this.fingerprintView, new StepCallback() {
                    @Override
                    public void onStep() {
                        VerifyPinPwdListener verifyPinPwdListener = VerifyPinPwdLayout.this.verifyListener;
                        if (verifyPinPwdListener != null) {
                            verifyPinPwdListener.onVerified(VerifyPinPwdLayout.this.isTitleShown);
                        }
                    }
                });
            }
        });
        KeyboardView keyboard = this.keyboardView;
        if (keyboard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("change_pin_pwd_keyboard");
        }
        keyboard.setInputListener(new KeyboardView.InputListener() {
            @Override
            public final void onInput(String key) {
                TextView textView = VerifyPinPwdLayout.this.errorView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("change_pin_pwd_error_tv");
                }
                // INVISIBLE, so the error text hides on any key but keeps its space in the
                // layout.
                textView.setVisibility(View.INVISIBLE);
                PasswordInputShowView passwordView = VerifyPinPwdLayout.this.passwordInputView;
                if (passwordView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("change_pin_pwd_input_view");
                }
                // Resets the line state that a wrong PIN set to true, before the key is applied.
                passwordView.setLineState(false);
                VerifyPinPwdLayout.this.setPassword(key);
            }
        });
        TextView textView = this.forgetPwdView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("change_pin_pwd_forget_pwd_tv");
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VerifyPinPwdListener verifyPinPwdListener = VerifyPinPwdLayout.this.verifyListener;
                if (verifyPinPwdListener != null) {
                    verifyPinPwdListener.onForgetPassword();
                }
            }
        });
    }

    /**
     * Applies one keyboard key to inputPassword through LockScreenKt.updatePassword, then acts on
     * the new length: check at four digits, clear the view at zero.
     */
    private final void setPassword(String key) {
        String updatePassword;
        PasswordInputShowView passwordView = this.passwordInputView;
        if (passwordView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("change_pin_pwd_input_view");
        }
        updatePassword = LockScreenKt.updatePassword(passwordView, key, this.inputPassword);
        this.inputPassword = updatePassword;
        // A complete PIN has four digits
        if (updatePassword.length() == 4) {
            String enteredPassword = this.inputPassword;
            // TextUtils.equals counts two nulls as equal and null against text as different; for
            // example, typed 1234 against a stored 1234 verifies, while against 5678 it falls
            // through to the error path.
            if (TextUtils.equals(App.userConfig.getPwdCode(), enteredPassword)) {
                VerifyPinPwdListener verifyPinPwdListener = this.verifyListener;
                if (verifyPinPwdListener != null) {
                    verifyPinPwdListener.onVerified(this.isTitleShown);
                    return;
                }
                return;
            }
            LinearLayout linearLayout = this.passwordInputView;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("change_pin_pwd_input_view");
            }
            // The reset runs 500 ms later on the UI thread; until then inputPassword still holds
            // the wrong four digits, and afterwards the error text is shown and inputPassword is
            // empty.
            linearLayout.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PasswordInputShowView passwordInputView = VerifyPinPwdLayout.this.passwordInputView;
                    if (passwordInputView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("change_pin_pwd_input_view");
                    }
                    passwordInputView.clearInput();
                    PasswordInputShowView passwordInputView2 = VerifyPinPwdLayout.this.passwordInputView;
                    if (passwordInputView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("change_pin_pwd_input_view");
                    }
                    passwordInputView2.setLineState(true);
                    TextView textView = VerifyPinPwdLayout.this.errorView;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("change_pin_pwd_error_tv");
                    }
                    textView.setVisibility(View.VISIBLE);
                    VerifyPinPwdLayout.this.inputPassword = "";
                }
            }, 500);
        } else if (this.inputPassword.length() == 0) {
            PasswordInputShowView passwordInputView = this.passwordInputView;
            if (passwordInputView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("change_pin_pwd_input_view");
            }
            passwordInputView.clearInput();
        }
    }

    /**
     * The listener must be non-null; returns this so the call can be chained before show().
     */
    public final VerifyPinPwdLayout setVerifyListener(VerifyPinPwdListener verifyPinPwdListener) {
        Intrinsics.checkNotNullParameter(verifyPinPwdListener, "onVerifyPinPwdListener");
        this.verifyListener = verifyPinPwdListener;
        return this;
    }

    /**
     * Makes the layout visible and starts fingerprint auth right away, alongside the keypad. The
     * title text is replaced and an analytics event logged only when showTitle is true; otherwise
     * the title keeps its layout text.
     */
    public final VerifyPinPwdLayout show(final Activity activity, final boolean showTitle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.isTitleShown = showTitle;
        if (showTitle) {
            TextView titleView2 = this.titleView;
            if (titleView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("change_pwd_title_tv");
            }
            titleView2.setText(R.string.eb);
            AnalyticsLogger.getInstance().logUserEvent("lock_passcode_show");
        }
        // Stored for the fingerprint icon's click handler, which needs an activity to start
        // authentication again.
        this.activity = activity;
        View rootView1 = this.rootView;
        if (rootView1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
        }
        rootView1.setVisibility(View.VISIBLE);
        ImageView imageView = this.fingerprintView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("change_pin_pwd_fingerprint_img");
        }
        LockScreenKt.startFingerprintAuth(activity, imageView, new StepCallback() {
            @Override
            public void onStep() {
                VerifyPinPwdListener verifyPinPwdListener = VerifyPinPwdLayout.this.verifyListener;
                if (verifyPinPwdListener != null) {
                    // Passes the showTitle argument directly, which equals the isTitleShown value
                    // set above.
                    verifyPinPwdListener.onVerified(showTitle);
                }
            }
        });
        return this;
    }

    public interface VerifyPinPwdListener {
        void onForgetPassword();

        /**
         * The flag is the showTitle value that was given to show().
         */
        void onVerified(boolean z);
    }
}
