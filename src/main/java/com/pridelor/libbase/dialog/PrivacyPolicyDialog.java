/*
 * Shows a privacy consent dialog that the back key cannot close. Its layout and policy text are
 * picked per build, and the privacy-policy and terms-of-service phrases are turned into tappable
 * links that open BrowserActivity. initView wires the parts together: the content text goes
 * through setupPolicyText, and the decline button goes through the two-step handleNotAgree. The
 * agree button's touch listener logs input details and hands touch size and pressure to
 * PrivacyPageTracker before its click handler records consent. Consent is stored through
 * PrivacyAgreeCache and AppSettings, and the DismissListener is told before the dialog is
 * dismissed.
 */
package com.pridelor.libbase.dialog;

import com.pridelor.libbase.utils.ScreenChecker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.advp.PrivacyPageTracker;
import com.pridelor.libbase.cache.PrivacyAgreeCache;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.AppSettings;

public class PrivacyPolicyDialog extends BaseDialogFragment {
    private TextView agreeView;
    private TextView updateTipView;//更新提示

    /**
     * Event time of the last ACTION_DOWN on the agree button, used to work out press duration on
     * ACTION_UP. It stays 0 until the first down, and an up without a fresh down measures from the
     * previous one.
     */
    private long touchDownTime = 0;

    @Override
    public boolean isCancelableByBack() {
        return false;
    }

    @Override
    public int getLayoutId() {
        int layout;
        // The build's developer_path string resource picks the layout, and any value not listed
        // here gets the qnet layout.
        switch (getString(R.string.developer_path)) {
            case "/wind":
                layout = R.layout.dialog_privacy_policy_wind;
                break;
            case "/mabu":
                layout = R.layout.dialog_privacy_policy_mabu;
                break;
            case "/yanm":
                layout = R.layout.dialog_privacy_policy_yanm;
                break;
            case "/fingerpixel":
                layout = R.layout.dialog_privacy_policy_finger;
                break;
            case "/mengtuapp":
                layout = R.layout.dialog_privacy_policy_mengtu;
                break;
            default:
                layout = R.layout.dialog_privacy_policy_qnet;
        }
        return layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if(getDialog() != null) {
            // Returning true for every back-key event, both down and up, consumes it, so the back
            // key never closes this dialog.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        TextView contentView = view.findViewById(R.id.tv_content);
        // 设置滚动模式
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // setupPolicyText replaces this scrolling method with LinkMovementMethod. That class is
        // itself a ScrollingMovementMethod, so the text still scrolls once its links become
        // clickable.
        setupPolicyText(view.getContext(), contentView);

        TextView warnView = view.findViewById(R.id.tv_warn);
        TextView notAgreeView = view.findViewById(R.id.tv_not_agree);

        updateTipView = view.findViewById(R.id.tv_privacy_update_tip);
        if (updateTipView != null) {
            updateTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserActivity.startUrl(activity, BrowserActivity.SERVICE_URL);
                }
            });
        }
        notAgreeView.setOnClickListener(view1 -> handleNotAgree(notAgreeView, warnView, view1));

        agreeView = view.findViewById(R.id.tv_agree);
        // The listener only observes: it logs timing, position, tool type, contact size and
        // pressure for each event. Returning false leaves the event to normal click handling, so
        // onAgreeClick still runs on a tap.
        agreeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownTime = event.getEventTime();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long duration = event.getEventTime() - touchDownTime;
                        QLog.debug("InputType", "duration: " + duration);
                        break;
                    }
                }


                // 压力 pressure
                float pressure = event.getPressure();
                // 触屏面积 size
                float size = event.getSize();
                // 坐标
                float x = event.getX();
                float y = event.getY();

                // 输入设备类型 toolType
                int toolType = event.getToolType(0);

                QLog.debug("InputType", "x: " + x);
                QLog.debug("InputType", "y: " + y);
                QLog.debug("InputType", "toolType: " + toolType);
                QLog.debug("InputType", "size: " + size);
                QLog.debug("InputType", "pressure: " + pressure);

                // Size and pressure are handed to PrivacyPageTracker only when its lastSize is -1
                // at the time of the event.
                if (PrivacyPageTracker.lastSize == -1) {
                    PrivacyPageTracker.setSizeAndPosition(size, pressure);
                }

                return false;
            }
        });

        agreeView.setOnClickListener(this::onAgreeClick);
    }

    /**
     * On the first tap the button still reads pause_not_agree, so it shows the warning and
     * relabels the button to dialog_privacy_think. The label then no longer matches, so the next
     * tap finishes the host activity, unless that activity is already finishing or destroyed.
     */
    private void handleNotAgree(TextView notAgreeView, TextView warnView, View view) {
        String text = notAgreeView.getText().toString();
        if (getString(R.string.pause_not_agree).equals(text)) {
            warnView.setVisibility(View.VISIBLE);
            notAgreeView.setText(getString(R.string.dialog_privacy_think));
        } else {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private void setupPolicyText(Context context, TextView contentView) {
        String policyText;
        // The text is chosen through ScreenChecker rather than developer_path. There is no mengtu
        // branch, so anything no check matches gets the qnet text.
        if (ScreenChecker.isWind(activity)) {
            policyText = getString(R.string.privacy_policy_text_wind);
        } else if (ScreenChecker.isMabu(activity)) {
            policyText = getString(R.string.privacy_policy_text_mabu);
        } else if (ScreenChecker.isYanm(activity)) {
            policyText = getString(R.string.privacy_policy_text_yanm);
        } else if (ScreenChecker.isFinger(activity)) {
            policyText = getString(R.string.privacy_policy_text_finger);
        } else {
            // other
            policyText = getString(R.string.privacy_policy_text_qnet);
        }
        String partOne = context.getString(R.string.setting_private_index);
        int privacyIndex = policyText.indexOf(partOne);
        // A phrase that is not found falls back to index 0, so its link covers the first
        // characters of the text. For example, if a 4-character phrase is missing, characters 0 to
        // 3 become clickable.
        if (privacyIndex < 0) privacyIndex = 0;
        String partTwo = context.getString(R.string.setting_terms_of_service_index);
        int termsIndex = policyText.indexOf(partTwo);
        if (termsIndex < 0) termsIndex = 0;
        SpannableString spannableString = new SpannableString(policyText);
        // 设置点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.startUrl(activity, BrowserActivity.SERVICE_URL);
            }
        };
        // Despite its class, this span turns the underline off: it paints the link range in the
        // privacy text color with a zero background.
        UnderlineSpan underlineSpan1 = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity, R.color.color_privacy_primary_text_content));
                ds.setUnderlineText(false);
                ds.bgColor = 0;
            }
        };
        spannableString.setSpan(clickableSpan1, privacyIndex, privacyIndex + partOne.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(underlineSpan1, privacyIndex, privacyIndex + partOne.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The terms phrase opens HOME_URL, while the privacy phrase above and the update tip open
        // SERVICE_URL.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.startUrl(activity, BrowserActivity.HOME_URL);
            }
        };
        spannableString.setSpan(clickableSpan2, termsIndex, termsIndex + partTwo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan2 = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity, R.color.color_privacy_primary_text_content));
                ds.setUnderlineText(false);
                ds.bgColor = 0;
            }
        };
        spannableString.setSpan(underlineSpan2, termsIndex, termsIndex + partTwo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 点击事件对应的textView必须设置MovementMethod，否则点击事件不生效。
        contentView.setHighlightColor(context.getResources().getColor(R.color.transparent));
        // 设置text文本
        contentView.setText(spannableString);
        // 开始响应点击事件
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Consent is stored before the listener is called and the dialog dismissed, so the listener
     * can already read the agreed state. dismissAllowingStateLoss lets this run even after the
     * host has saved its state.
     */
    private void onAgreeClick(View view) {
        PrivacyAgreeCache.getInstance().saveAgreedTime();
        AppSettings.getInstance().setPrivacyAgreed(true);
        // 回调
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        dismissAllowingStateLoss();
    }

    /**
     * A plain field set by the caller, not kept in the arguments. A dialog recreated by the
     * framework therefore starts with none, and agreeing then triggers no callback.
     */
    private DismissListener dismissListener;

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public interface DismissListener {
        void onDismiss();
    }

    public PrivacyPolicyDialog() {
    }

    public static PrivacyPolicyDialog newInstance() {
        return new PrivacyPolicyDialog();
    }

    /**
     * 按名称查找 string 资源的 id
     */
    public static int getStringResId(Context context, String name) {
        // getIdentifier returns 0 when the app's package has no string resource with this name.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume. For bottom-layout screens the window is stretched to full
        // width and pinned to the bottom edge; otherwise its attributes are left as they are.
        if (ScreenChecker.isBottomLayout(activity)) {
            // 设置宽度
            final Dialog dialog = getDialog();
            if (dialog != null) {
                final Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams windowParams = window.getAttributes();
                    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    windowParams.gravity = Gravity.BOTTOM;
                    window.setAttributes(windowParams);
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "隐私政策弹窗";
    }
}
