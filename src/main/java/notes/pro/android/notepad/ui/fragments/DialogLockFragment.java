/*
 * Shows a dialog pinned to the bottom of the screen that lets the user set or verify a PIN or
 * pattern lock, or recover one through security questions. The constructor fixes the activity, a
 * numeric mode and a callback. onCreateView inflates the layout, and bindViews looks up the close
 * card and the five lock sub-layouts and chooses which one starts visible from the mode and the
 * passwords stored in App.userConfig. setupListeners then wires their callbacks, which switch
 * visibility between the sub-layouts and end through dismissDialog and OnUnlockStateListener.
 * bindViews must run before setupListeners, because the listeners use the fields it fills.
 */
package notes.pro.android.notepad.ui.fragments;

import app.util3.FingerprintSupport;
import app.util3.KeyboardUtils;
import app.widget.AnalyticsLogger;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.setpw.QuestionLayout;
import notes.pro.android.notepad.view.setpw.SetPatternPwdLayout;
import notes.pro.android.notepad.view.setpw.SetPinPwdLayout;
import notes.pro.android.notepad.view.setpw.VerifyPatternPwdLayout;
import notes.pro.android.notepad.view.setpw.VerifyPinPwdLayout;

import org.apache.commons.lang3.StringUtils;

import qnet.note.app.R;

/**
 * Built directly with its activity, mode and listener. Every sub-layout field stays null until
 * bindViews runs inside onCreateView.
 */
public final class DialogLockFragment extends DialogFragment {

    /**
     * Chooses the first screen in bindViews. 1 shows a Set layout, 4 verifies with whichever
     * stored string is non-empty, 2 and 10 verify without fingerprint and 9 verifies with
     * fingerprint. Any other value makes no sub-layout visible from code.
     */
    private final int mode;
    /**
     * Called by the sub-layout callbacks, sometimes before dismissDialog and sometimes after it,
     * depending on the path.
     */
    private final OnUnlockStateListener unlockListener;
    /**
     * Passed to the show and verify calls of the sub-layouts, and read for display metrics in
     * onStart.
     */
    private final Activity activity;
    private View contentView;
    private HashMap viewCache;
    private CardView dialogSetPwdCloseImg;
    private SetPinPwdLayout setPinPwdLayout;
    private SetPatternPwdLayout setPatternPwdLayout;
    private VerifyPinPwdLayout verifyPinPwdLayout;
    private VerifyPatternPwdLayout verifyPatternPwdLayout;
    private QuestionLayout questionLayout;

    public DialogLockFragment(Activity activity, int mode, OnUnlockStateListener onUnlockStateInterface) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onUnlockStateInterface, "onUnlockStateInterface");
        this.activity = activity;
        this.mode = mode;
        this.unlockListener = onUnlockStateInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style has to be set before the dialog is created, which is why it comes before
        // super.onCreate. Even though onCreateDialog supplies its own theme, DialogFragment still
        // applies STYLE_NO_FRAME when it sets up the dialog.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Builds a plain Dialog with a fixed theme, so the theme given to setStyle is not used for
        // this dialog.
        return new Dialog(requireContext(), R.style.fg);
    }

    private void setupListeners() {
        dialogSetPwdCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Hides the soft keyboard while the close card is still attached, so a keyboard
                // opened for PIN entry does not stay up after the dialog closes.
                KeyboardUtils.hideSoftInput(dialogSetPwdCloseImg);
                dismissDialog();
            }
        });
        setPinPwdLayout.setOnPinSetPwdLayoutListener(new SetPinPwdLayout.PinSetPwdListener() {
            @Override
            public void unlockSucceed(boolean fromHide) {
                unlockListener.unlockSucceed(fromHide);
                dismissDialog();
            }

            @Override
            public void onPasswordSet(String password, boolean isVerifyMode) {
                Intrinsics.checkNotNullParameter(password, "pwdString");
                if (isVerifyMode) {
                    dismissDialog();
                } else {
                    setPinPwdLayout.setVisibility(View.GONE);
                    questionLayout.setFirstSet(true).setPwdString(password).show();
                }
            }

            @Override
            public void onChangeToPattern() {
                setPinPwdLayout.setVisibility(View.GONE);
                setPatternPwdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onForgetPassword() {
                setPinPwdLayout.setVisibility(View.GONE);
                // The question layout gets mode 0 on every PIN path and mode 1 on every pattern
                // path.
                questionLayout.showWithMode(0);
            }

            @Override
            public void onFingerprintSucceed() {
                unlockListener.unlockSucceed(true);
                dismissDialog();
            }
        });
        setPatternPwdLayout.setSetPatternPwdListener(new SetPatternPwdLayout.PatternPwdListener() {
            @Override
            public void onPatternSuccess() {
                unlockListener.unlockSucceed(true);
                dismissDialog();
            }

            @Override
            public void onPatternDrawn(List<Integer> pattern, boolean isVerifyMode) {
                if (isVerifyMode) {
                    dismissDialog();
                } else {
                    setPatternPwdLayout.setVisibility(View.GONE);
                    questionLayout.setHideQuestionNum(true).setQuestionIndexes(pattern).show();
                }
            }

            @Override
            public void onForgetPattern() {
                // Unlike the PIN forget path, this leaves the pattern layout visible while the
                // questions are shown.
                questionLayout.showWithMode(1);
            }

            @Override
            public void onPasswordClick() {
                setPatternPwdLayout.setVisibility(View.GONE);
                setPinPwdLayout.setVisibility(View.VISIBLE);
            }
        });
        // A passed question check leads back to pattern setup, a successful recovery leads to PIN
        // setup, and a finished set-up closes the dialog.
        questionLayout.setOnQuestionLayoutListener(new QuestionLayout.QuestionLayoutListener() {
            @Override
            public void onVerifySuccess() {
                questionLayout.setVisibility(View.GONE);
                setPatternPwdLayout.showPatternSetup();
            }

            @Override
            public void onForgetSuccess() {
                questionLayout.setVisibility(View.GONE);
                setPinPwdLayout.showSetPin();
            }

            @Override
            public void onSetComplete() {
                // Dismisses first and then notifies. Fingerprint unlock is switched on only when
                // FingerprintSupport reports it available, and this class never switches it off.
                dismissDialog();
                unlockListener.setPwdSucceed();
                if (FingerprintSupport.isFingerprintAvailable()) {
                    App.userConfig.setFingerprintEnabled(true);
                }
            }
        });
    }

    /**
     * Each findViewById result goes through an Intrinsics null check, which throws if the inflated
     * layout lacks that id, and is then cast to its layout class.
     */
    private void bindViews(View view) {
        View findViewById = view.findViewById(R.id.mh);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById\u2026dialog_set_pwd_close_img)");
        this.dialogSetPwdCloseImg = (CardView) findViewById;
        View findViewById2 = view.findViewById(R.id.a8o);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById(R.id.pinSetPwdLayout)");
        this.setPinPwdLayout = (SetPinPwdLayout) findViewById2;
        View findViewById3 = view.findViewById(R.id.adn);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "contentView.findViewById(R.id.setPatternPwdLayout)");
        this.setPatternPwdLayout = (SetPatternPwdLayout) findViewById3;
        View findViewById4 = view.findViewById(R.id.hm);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "contentView.findViewById(R.id.changePinPwdLayout)");
        this.verifyPinPwdLayout = (VerifyPinPwdLayout) findViewById4;
        View findViewById5 = view.findViewById(R.id.ann);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "contentView.findViewById\u2026d.verifyPatternPwdLayout)");
        this.verifyPatternPwdLayout = (VerifyPatternPwdLayout) findViewById5;
        View findViewById6 = view.findViewById(R.id.a_d);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "contentView.findViewById(R.id.questionLayout)");
        this.questionLayout = (QuestionLayout) findViewById6;
        switch (mode) {
            case 1: {
                // With both a PIN and a pattern stored, the PIN layout is shown. With only a
                // pattern, the pattern layout is shown. With neither, the pattern layout is also
                // shown.
                if (App.userConfig.isPinPwdSet() || App.userConfig.isPatternPwdSet()) {
                    if (App.userConfig.isPinPwdSet()) {
                        AnalyticsLogger.companion.getInstance().logUserEvent("lock_first_set_show1");
                        setPinPwdLayout.setVisibility(View.VISIBLE);
                    } else if (App.userConfig.isPatternPwdSet()) {
                        setPatternPwdLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    setPatternPwdLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 4: {
                // This branch tests for non-empty stored strings rather than the isPinPwdSet and
                // isPatternPwdSet flags. With both strings present, pattern verify is preferred.
                // With both empty, nothing is shown.
                if (StringUtils.isNotEmpty(App.userConfig.getPinPwd()) && StringUtils.isNotEmpty(App.userConfig.getPatternPwd())) {
                    setPatternPwdLayout.showPatternVerify(activity);
                } else if (StringUtils.isNotEmpty(App.userConfig.getPinPwd())) {
                    setPinPwdLayout.showVerifyPin(activity);
                } else if (StringUtils.isNotEmpty(App.userConfig.getPatternPwd())) {
                    setPatternPwdLayout.showPatternVerify(activity);
                }
                break;
            }
            case 2:
            case 10: {
                showVerification(false);
                break;
            }
            case 9: {
                showVerification(true);
                break;
            }
        }

    }


    /**
     * Uses the pattern verifier when a pattern is set, otherwise the PIN verifier. If neither is
     * set, nothing is shown. On success it dismisses and reports setPwdSucceed. On failure with
     * mode 10 it dismisses and reports unlockSucceed(true). On failure in any other mode it
     * replaces the verifier with the matching Set layout.
     */
    private void showVerification(boolean useFingerprint) {
        if (App.userConfig.isPatternPwdSet()) {
            // showWithFingerprint returns the layout, so the listener is attached right after the
            // verifier is shown.
            verifyPatternPwdLayout.showWithFingerprint(activity, useFingerprint).setListener(
                    new VerifyPatternPwdLayout.OnVerifyPatternPwdListener() {
                        @Override
                        public void onVerifyResult(boolean success) {
                            if (success) {
                                dismissDialog();
                                unlockListener.setPwdSucceed();
                            } else {
                                if (mode == 10) {
                                    dismissDialog();
                                    unlockListener.unlockSucceed(true);
                                } else {
                                    verifyPatternPwdLayout.setVisibility(View.GONE);
                                    setPatternPwdLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onForgetPassword() {
                            // Hides the verifier before opening the questions, so only one
                            // sub-layout is visible at a time.
                            verifyPatternPwdLayout.setVisibility(View.GONE);
                            questionLayout.showWithMode(1);
                        }
                    }
            );
        } else if (App.userConfig.isPinPwdSet()) {
            // Same flow as the pattern branch, using the PIN verifier and question mode 0.
            verifyPinPwdLayout.show(activity, useFingerprint).setVerifyListener(
                    new VerifyPinPwdLayout.VerifyPinPwdListener() {
                        @Override
                        public void onVerified(boolean result) {
                            if (result) {
                                dismissDialog();
                                unlockListener.setPwdSucceed();
                            } else {
                                if (mode == 10) {
                                    dismissDialog();
                                    unlockListener.unlockSucceed(true);
                                } else {
                                    verifyPinPwdLayout.setVisibility(View.GONE);
                                    setPinPwdLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onForgetPassword() {
                            verifyPinPwdLayout.setVisibility(View.GONE);
                            questionLayout.showWithMode(0);
                        }
                    }
            );
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with a null parent, so the root's layout params from the file are not applied.
        // The window attributes set in onStart decide the final width and height.
        View savedView = inflater.inflate(R.layout.dv, null, false);
        Intrinsics.checkNotNullExpressionValue(savedView, "view");
        bindViews(savedView);
        // Must follow bindViews, because every listener set here uses a field that bindViews
        // assigns.
        setupListeners();
        contentView = savedView;
        Dialog dialog = new Dialog(requireContext(), R.style.fg);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }

        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            layoutParams = window.getAttributes();
        }

        if (layoutParams != null) {
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        if (contentView != null) {
            contentView.measure(0, 0);
        }

        if (layoutParams != null) {
            layoutParams.height = -2;
            layoutParams.dimAmount = 0.4F;
        }

        if (window != null) {
            window.setAttributes(layoutParams);
        }

        return savedView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views together with the view hierarchy, so no entry outlives the views
        // it refers to.
        clearViewCache();
    }

    /**
     * Runs each time the fragment starts, when the fragment's own dialog window exists, so these
     * attributes take effect. It applies bottom gravity, width -1 (MATCH_PARENT) and height -2
     * (WRAP_CONTENT).
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog can be cancelled with the back key or an outside touch, which closes it
            // without calling the unlock listener.
            dialog.setCancelable(true);
        }

        Dialog dialog2 = getDialog();
        WindowManager.LayoutParams layoutParams = null;
        Window window;
        if (dialog2 != null) {
            window = dialog2.getWindow();
        } else {
            window = null;
        }

        if (window != null) {
            // Replaces the window background with a ColorDrawable of the color resource.
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qe)));
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity localActivity = activity;
        if (localActivity != null) {
            WindowManager windowManager = localActivity.getWindowManager();
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(displayMetrics);
                }
            }
        }

        if (window != null) {
            layoutParams = window.getAttributes();
        }

        if (layoutParams != null) {
            layoutParams.gravity = Gravity.BOTTOM;
        }

        if (layoutParams != null) {
            layoutParams.width = -1;
        }

        // In landscape, or when ScreenUtils reports a large layout, the full-width setting is
        // replaced by 400 dp converted to pixels through ScreenUtils.dpToPx.
        if (ScreenUtils.isLandscape(getContext()) || ScreenUtils.isLargeLayout(getContext())) {
            if (layoutParams != null) {
                layoutParams.width = ScreenUtils.dpToPx(400);
            }
        }

        if (layoutParams != null) {
            layoutParams.height = -2;
        }

        if (window != null) {
            // The attributes are written back explicitly, because edits to the LayoutParams object
            // alone do not reach the window.
            window.setAttributes(layoutParams);
        }
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }

    }


    /**
     * Dismisses only a dialog that exists and is currently showing, so repeated calls from several
     * callbacks do nothing after the first. Any exception is caught and dropped, so callers never
     * learn that a dismiss failed.
     */
    public final void dismissDialog() {
        try {
            if (getDialog() != null) {
                Dialog dialog = getDialog();
                Intrinsics.checkNotNull(dialog);
                Intrinsics.checkNotNullExpressionValue(dialog, "dialog!!");
                if (dialog.isShowing()) {
                    Dialog dialog2 = getDialog();
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Gives outside code the same listener that the callbacks here notify.
     */
    public final OnUnlockStateListener getUnlockListener() {
        return unlockListener;
    }


    /**
     * unlockSucceed gets true from the fingerprint, pattern-success and mode-10 failure paths,
     * while the PIN path passes on the flag from SetPinPwdLayout. setPwdSucceed follows a finished
     * set-up or a successful verification.
     */
    public interface OnUnlockStateListener {
        public void unlockSucceed(boolean isManuallyInput);
        public void setPwdSucceed();
    }
}
