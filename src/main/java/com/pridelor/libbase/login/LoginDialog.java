/*
 * Shows the login dialog, where the user ticks an agreement box and then picks QQ, Weixin or
 * device login; the choice goes to a LoginTypeListener. The "type" argument and the developer_path
 * string resource together decide the theme, layout, window width, gravity, cancelability and
 * back-key handling. onCreateDialog builds the Dialog, inflates the layout and calls initView
 * itself before setting the content. If the box is unticked, a tip popup appears above the
 * checkbox and a 3-second timer hides it. For the pay-related types, closing opens a confirmation
 * dialog instead, and dismissing releases both listeners.
 */
package com.pridelor.libbase.login;

import common.ui.statusbar.StatusBarHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.event.EventText;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.login.event.EventTracker;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.DensityUtils;

import kotlin.Unit;

public class LoginDialog extends BaseDialogFragment {
    private static final String TAG = LoginDialog.class.getSimpleName();
    /**
     * Agreement toggle, assigned in initView. Its selected state is the only record of consent,
     * and isAgreementChecked reads it, so it must exist before any login click.
     */
    private AppCompatImageButton checkBox;
    private LoginTypeListener loginListener;
    private DismissListener dismissListener;
    private View tipView;
    private PopupWindow tipPopup;
    private String loginType;
    /**
     * Assigned in onCreateDialog before that method calls initView, so initView's cancelability
     * and key-listener setup run on it there.
     */
    private Dialog dialog;
    /**
     * 3000 ms countdown with 10 ms ticks that do nothing. It only matters on finish, when it hides
     * the agreement tip, and showTipPopup starts it each time the tip is shown.
     */
    public CountDownTimer tipTimer = new CountDownTimer(3000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            dismissTipPopup();
            tipTimer.cancel();
        }
    };

    @Override
    public String getPageName() {
        return "登录弹窗";
    }

    /**
     * The type argument is read back in initView and picks the layout, whether the dialog
     * can be cancelled, and what the close button does.
     */
    public static LoginDialog newInstance(String type) {
        LoginDialog loginDialog = new LoginDialog();
        // Stored under "type", the same key that initView and onCreateDialog read back into
        // loginType.
        loginDialog.putStringArgument("type", type);
        return loginDialog;
    }

    /**
     * The "splash_login" type wins regardless of the app; otherwise developer_path picks one of
     * two app-specific layouts or the default. For example, type "login" with a developer_path not
     * listed here gives R.layout.dialog_login.
     */
    private int getLayoutRes() {
        int layoutId;
        if ("splash_login".equals(loginType)) {
            layoutId = R.layout.dialog_login_splash;
        } else {
            String appid = getString(R.string.developer_path);
            switch (appid) {
                case "/fingerpixel":
                    layoutId = R.layout.dialog_login_finger;
                    break;
                case "/mengtuapp":
                    layoutId = R.layout.dialog_login_mengtu;
                    break;
                default:
                    layoutId = R.layout.dialog_login;
                    break;
            }
        }
        return layoutId;
    }

    @Override
    public int getGravity() {
        String appid = getString(R.string.developer_path);
        if ("/wind".equals(appid)) {
            return Gravity.CENTER;
        } else {
            return Gravity.BOTTOM;
        }
    }

    /**
     * For "payLogin" and "checkVipLogin", the close button does not dismiss directly: it opens the
     * bind-VIP confirmation, whose cancel path dismisses. Other types use
     * dismissAllowingStateLoss, so a click after state is saved does not throw.
     */
    private void onDismissClick(View view) {
        if ("payLogin".equals(loginType) || "checkVipLogin".equals(loginType)){
            showBindVipDialog(getContext());
        }else {
            dismissAllowingStateLoss();
        }
    }



    /**
     * Nothing is reported while the agreement is unticked (the tip shows instead), and clicks
     * after onDismiss are dropped because the listener is cleared there.
     */
    private void onWeixinLoginClick(View view) {
        if (isAgreementChecked()) {
            if (loginListener != null) {
                loginListener.onLoginTypeSelected(LoginType.WEIXIN);
            }
        }
    }

    /**
     * BrowserActivity is started from the activity hosting this dialog.
     */
    private void openUrl(String url) {
        if (requireActivity() == null) {
            return;
        }
        BrowserActivity.startUrl(requireActivity(), url);
    }

    /**
     * Reports the terms click to EventTracker, opens BrowserActivity.HOME_URL, then closes this
     * dialog with a plain dismiss.
     */
    private void onServiceClick(View view) {
        EventTracker.getInstance().reportSettingItemClick(requireActivity(), EventText.SettingsItems.TERMS_OF_SERVICE);
        openUrl(BrowserActivity.HOME_URL);
        this.dismiss();
    }

    /**
     * Reports the privacy click, opens BrowserActivity.SERVICE_URL, then closes this dialog.
     */
    private void onPrivacyClick(View view) {
        EventTracker.getInstance().reportSettingItemClick(requireActivity(), EventText.SettingsItems.PRIVACY_POLICY);
        openUrl(BrowserActivity.SERVICE_URL);
        this.dismiss();
    }

    private void onQqLoginClick(View view) {
        if (isAgreementChecked()) {
            if (loginListener != null) {
                loginListener.onLoginTypeSelected(LoginType.QQ);
            }
        }
    }

    /**
     * Has a side effect: when unticked, it shows the tip popup. Call it only on a real login
     * attempt.
     */
    private boolean isAgreementChecked() {
        boolean selected = checkBox.isSelected();
        if (!selected) {
            showTipPopup();
        }
        return selected;
    }

    /**
     * Consumes Back for the two pay types, so the dialog cannot be closed that way. Returning
     * false for other types leaves Back to normal cancel handling, which setCancelable governs.
     */
    private boolean blockBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("payLogin".equals(loginType) || "checkVipLogin".equals(loginType)) {
                return true;
            }
        }
        return false;
    }

    public interface LoginTypeListener {
        /**
         * 登录方式被选中
         *
         * @param loginType 登录方式
         */
        void onLoginTypeSelected(LoginType loginType);
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Builds a MaterialDialog that cannot be cancelled by Back or an outside touch. The positive
     * button closes only the confirmation and leaves the login dialog up; the negative button goes
     * to onVipCancelClick. A null context shows nothing. The lambdas return null because
     * MaterialDialog callbacks are Kotlin functions returning Unit.
     */
    public void showBindVipDialog(Context context) {
        if (context == null) {
            return;
        }
        final MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());

        dialog.cancelable(false);
        dialog.cancelOnTouchOutside(false);
        dialog.title(0, context.getResources().getString(R.string.dialog_bind_vip_title));
        dialog.message(0, context.getResources().getString(R.string.dialog_bind_vip_hint), null);
        dialog.positiveButton(0, context.getResources().getString(R.string.dialog_bind_vip_sure), materialDialog -> {
            dialog.dismiss();
            return null;
        });

        dialog.negativeButton(0, context.getResources().getString(R.string.dialog_bind_vip_cancel), materialDialog -> onVipCancelClick(dialog, materialDialog));

        dialog.show();
    }

    /**
     * Tells LoginManager a token was received for the current loginType, closes the confirmation,
     * then closes this dialog unless the fragment is detached. The null return serves as Kotlin's
     * Unit.
     */
    private Unit onVipCancelClick(MaterialDialog dialog, MaterialDialog materialDialog) {
        LoginManager.getInstance().notifyTokenReceived(loginType);
        dialog.dismiss();
        if (!isDetached()) {
            dismiss();
        }
        return null;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Sets loginType here as well, so every later handler sees the argument on whichever path
        // runs initView.
        loginType = getStringArgument("type");
        ImageView ivDismiss = view.findViewById(R.id.iv_dismiss);
        TextView tvLoginQq = view.findViewById(R.id.tv_login_qq);
        TextView tvLoginWeixin = view.findViewById(R.id.tv_login_weixin);
        TextView tvLoginService = view.findViewById(R.id.tv_login_service);
        TextView tvLoginPrivate = view.findViewById(R.id.tv_login_private);
        // The device-login button exists only in some layouts, so it is null-checked. The other
        // views are dereferenced directly and must be present in every layout getLayoutRes can
        // return.
        TextView tvLoginDevice = view.findViewById(R.id.tv_device_login);
        if (tvLoginDevice != null) {
            tvLoginDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAgreementChecked()) {
                        if (loginListener != null) {
                            loginListener.onLoginTypeSelected(LoginType.DEVICE);
                        }
                    }
                }
            });
        }
        checkBox = view.findViewById(R.id.check_box);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the selected state; no other consent state is kept.
                checkBox.setSelected(!checkBox.isSelected());
            }
        });
        ivDismiss.setOnClickListener(this::onDismissClick);
        tvLoginPrivate.setOnClickListener(this::onPrivacyClick);
        tvLoginService.setOnClickListener(this::onServiceClick);
        tvLoginQq.setOnClickListener(this::onQqLoginClick);
        tvLoginWeixin.setOnClickListener(this::onWeixinLoginClick);
        if (dialog != null) {
            // Only type "login" can be cancelled. "splash_login", "payLogin" and others cannot,
            // and for "payLogin" and "checkVipLogin" blockBackKey also swallows Back.
            setCancelable("login".equals(loginType));
            dialog.setOnKeyListener((dialog, keyCode, event) -> blockBackKey(dialog, keyCode, event));
        }
    }

    public void setLoginListener(LoginTypeListener loginListener) {
        this.loginListener = loginListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        int activityTheme = R.style.Theme_Design_BottomSheetDialog;
        int layoutId;
        View root;
        String appid = getString(R.string.developer_path);
        loginType = getStringArgument("type");
        if ("splash_login".equals(loginType)) {
            activityTheme = R.style.FullSreenDialogTheme;
            dialog = new Dialog(requireContext(), activityTheme);
            requireActivity().getLayoutInflater();
            layoutId = getLayoutRes();
            root = LayoutInflater.from(requireContext()).inflate(layoutId, null);
            initView(root, savedInstanceState);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            View statusBarView = root.findViewById(R.id.status_bar_view);
            // Kept in the inherited statusBarView field. StatusBarHelper is only called when the
            // layout has a status_bar_view.
            this.statusBarView = statusBarView;
            if (statusBarView != null) {
                StatusBarHelper.setStatusBarView(this, statusBarView);
            }
        } else if ("/wind".equals(appid)) {
            activityTheme = R.style.Theme_AppCompat_Dialog;
            dialog = new Dialog(requireContext(), activityTheme);
            requireActivity().getLayoutInflater();
            layoutId = getLayoutRes();
            root = LayoutInflater.from(requireContext()).inflate(layoutId, null);
            initView(root, savedInstanceState);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // A fixed 330 dp width converted to pixels through the inherited activity field, used
            // only with the centred Theme_AppCompat_Dialog.
            params.width = DensityUtils.dpToPx(activity, 330.0f);
            window.setAttributes(params);
        } else if ("/fingerpixel".equals(appid)) {
            activityTheme = R.style.FullSreenDialogTheme;
            dialog = new Dialog(requireContext(), activityTheme);
            requireActivity().getLayoutInflater();
            layoutId = getLayoutRes();

            root = LayoutInflater.from(requireContext()).inflate(layoutId, null);
            initView(root, savedInstanceState);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            View statusBarView = root.findViewById(R.id.status_bar_view);
            this.statusBarView = statusBarView;
            if (statusBarView != null) {
                StatusBarHelper.setStatusBarView(this, statusBarView);
            }
        }else if ("/mengtuapp".equals(appid)) {
            activityTheme = R.style.FullSreenDialogTheme;
            dialog = new Dialog(requireContext(), activityTheme);
            requireActivity().getLayoutInflater();
            layoutId = getLayoutRes();
            root = LayoutInflater.from(requireContext()).inflate(layoutId, null);

            initView(root, savedInstanceState);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            View statusBarView = root.findViewById(R.id.status_bar_view);
            this.statusBarView = statusBarView;
            if (statusBarView != null) {
                StatusBarHelper.setStatusBarView(this, statusBarView);
            }
        } else {
            // The default branch keeps the BottomSheetDialog theme chosen at the top of this
            // method.
            dialog = new Dialog(requireContext(), activityTheme);
            requireActivity().getLayoutInflater();
            layoutId = getLayoutRes();
            root = LayoutInflater.from(requireContext()).inflate(layoutId, null);
            initView(root, savedInstanceState);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (loginListener != null) {
            loginListener = null;
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        String appid = getString(R.string.developer_path);
        if ("/fingerpixel".equals(appid) || "/mengtuapp".equals(appid)){
            showUploadDialog();
        }

    }

    /**
     * Does nothing when the popup has not been created or is already hidden. The timer and
     * showTipPopup both call it.
     */
    public void dismissTipPopup() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    /**
     * The popup is created once and reused. It has a transparent background and
     * setTouchable(false), so touches do not land on it.
     */
    private void showTipPopup() {
        dismissTipPopup();
        if (tipPopup == null) {
            tipView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_read_tip, null, false);
            tipPopup = new PopupWindow(this.tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            tipPopup.setAnimationStyle(R.anim.anim_pop);  // 设置动画
            tipPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            tipPopup.setTouchable(false);
        }

        if (tipView != null) {
            // measure(0, 0) measures with UNSPECIFIED specs, giving the tip's natural height
            // before it is shown.
            tipView.measure(0, 0);
            int height = tipView.getMeasuredHeight();

            int[] location = new int[2];
            checkBox.getLocationInWindow(location);
            // Puts the tip above the checkbox: x is the box's left minus half its width plus 4 dp;
            // y is its top minus the tip's height plus 2 dp. For a box at (200, 800), 60 px wide,
            // a 90 px tip and density 2: x = 200 - 30 + 8 = 178, y = 800 - 90 + 4 = 714.
            int x = (int) (location[0] - checkBox.getWidth() / 2 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
            int y = (int) (location[1] - height + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));

            tipPopup.showAtLocation(checkBox, Gravity.NO_GRAVITY, x, y);
            tipTimer.start();
        }

    }

}
