/*
 * Runs the login flow as a short-lived activity. start() records the calling pay page, finishes
 * any existing instance and launches this one with a login-type extra. onCreate then either
 * finishes at once or shows a LoginDialog. Choosing a platform in the dialog sets a flag so that
 * the dialog's dismiss callback leaves the activity open; doLogin then runs device login through
 * the view model or hands platform login to the LoginManager singleton. On success the account is
 * bound through the view model with the cached pay page and type, and the error, cancel and finish
 * paths close the activity.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.callback.LoginCallback;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.login.error.SSOLoginError;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ToastUtils;
import app.core.lifecycle.ActivityStack;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";

    // 登录类型：普通登录
    public static final String TYPE_LOGIN = "login";
    // 登录类型：支付流程内触发
    public static final String TYPE_PAY_LOGIN = "payLogin";
    // 登录类型：启动页登录
    public static final String TYPE_SPLASH_LOGIN = "splash_login";
    // 登录类型：检测当前用户ID
    public static final String TYPE_CHECK_USER_ID = "checkUserId";
    // 登录类型：检测VIP会员
    public static final String TYPE_CHECK_VIP_LOGIN = "checkVipLogin";

    private static LoginManager.LoginTokenListener tokenListener;

    // ViewModel：登录/绑定相关业务逻辑
    private LoginViewModel viewModel;
    // 从 PayExecuteActivity 发起登录时缓存的引用，否则为 null
    // BaseApp clears it when that pay page is destroyed, so this static field does not keep it alive.
    public static PayExecuteActivity payActivity;
    // 登录类型标识（决定后续登录流程走向）
    private String orderNum;

    /**
     * 标记登录弹窗是否因用户选择了登录类型而关闭，
     * 此时弹窗关闭不应直接 finish。
     */
    private boolean dismissedByChoice;

    /**
     * 获取登录类型。
     */
    public static String getOrderNum(LoginActivity activity) {
        // Reads the instance field directly; the anonymous LoginCallback in doLogin uses it to
        // pass the type back to LoginManager on cancel.
        return activity.orderNum;
    }

    /**
     * 弹窗关闭回调：若不是因选择登录类型而关闭，则结束 Activity。
     */
    private void finishIfNotHandled() {
        // Runs from the dialog's dismiss listener. onDialogLoginSelected sets the flag before it
        // calls dismiss, so that dismissal leaves the activity open for the platform login, while
        // any other dismissal closes it.
        if (!dismissedByChoice && !isDestroyed()) {
            finish();
        }
        // 每次弹窗消失后重置标记，避免下次复用时被旧值影响。
        dismissedByChoice = false;
    }

    @Override
    public String getLogSubTag() {
        return TAG;
    }

    @Override
    public String getPageName() {
        return "登录页面";
    }

    /**
     * 提示信息：登录提醒文案。
     */
    @Override
    public String getToastMessage() {
        return getResources().getString(R.string.alarm_login);
    }

    /**
     * 界面创建：初始化登录类型、弹窗监听、横竖屏策略等。
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 26 上不固定竖屏。
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 点击外部区域可以关闭当前页面。
        setFinishOnTouchOutside(true);

        viewModel = getViewModel(LoginViewModel.class);
        // Login state is read before the type is validated so the branch below can decide whether
        // an already logged-in user still needs the dialog.
        boolean isLoginSuc = UserInfoManager.getInstance().isLogin();
        orderNum = getIntent().getStringExtra("loginType");
        // The type is pushed into the LoginManager singleton before it is validated, so an empty
        // type is stored there too. LoginManager.startLogin compares this stored value with
        // checkUserId to choose its result branches.
        LoginManager.getInstance().setOrderNum(orderNum);

        // A missing or empty extra leaves no flow to run, so the activity closes without showing
        // the dialog.
        if (TextUtils.isEmpty(orderNum)) {
            QLog.debug(TAG, "orderNum : 获取orderNum异常");
            if (!isDestroyed()) {
                finish();
            }
            return;
        }

        QLog.debug(TAG, "isLogin : " + isLoginSuc);
        // A logged-in user proceeds only for the checkUserId type, which needs a fresh platform
        // login so that LoginManager can pass the returned openid to its result listener. Every
        // other type finishes at once.
        if (isLoginSuc && !TYPE_CHECK_USER_ID.equals(orderNum)) {
            if (!isDestroyed()) {
                finish();
            }
            return;
        }

        // showDialog
        LoginDialog dialog = LoginDialog.newInstance(orderNum);
        // The lambda captures this dialog so the choice handler dismisses that exact instance.
        dialog.setLoginListener(type -> onDialogLoginSelected(dialog, type));
        dialog.setDismissListener(this::finishIfNotHandled);
        dialog.show(getSupportFragmentManager(), "loginDialog");
    }

    /**
     * 登录弹窗内选择了登录类型，发起对应第三方登录。
     */
    private void onDialogLoginSelected(LoginDialog dialog, LoginType loginType) {
        // The flag must be set before dismiss(); otherwise finishIfNotHandled would finish the
        // activity before the platform login starts.
        dismissedByChoice = true;
        dialog.dismiss();
        doLogin(loginType);
    }

    /**
     * 发起对应平台登录。
     */
    private void doLogin(LoginType loginType) {
        QLog.debug(TAG, "login : " + loginType.toString());
        DataSdk.onPageStart(this, "lgn_strt");
        // Device login skips the install check and the platform callback; the view model handles
        // its result.
        if (LoginType.DEVICE == loginType) {
            viewModel.deviceLogin(this);
            return;
        }

        // The install check is SsoLoginManager.tryAuthorize for the mapped platform. On failure,
        // token listeners still receive the type through notifyTokenReceived, the same call the
        // cancel path makes, before the activity closes.
        if (!LoginManager.getInstance().isAppInstalled(this, loginType)) {
            LoginManager.getInstance().notifyTokenReceived(orderNum);
            ToastUtils.showToast(this, "尚未安装此应用！");
            HashMap<String, Object> ce_attrs = new HashMap<String, Object>();
            ce_attrs.put("msg", "not_installed");
            DataSdk.trackEvent(this, "lgn_e", ce_attrs);
            finish();
            return;
        }

        shouldShowToast = false;
        // The last argument is startLogin's isSilent flag. Results arrive through LoginManager's
        // SsoLoginListener: onComplete comes after user info is saved, and onFinish replaces
        // onError or onCancel when the stored type is checkUserId.
        LoginManager.getInstance().startLogin(this, loginType, new LoginCallback() {
            @Override
            public void onStart(LoginType loginType) {
                QLog.debug(TAG, "onStart");
            }

            @Override
            public void onComplete(LoginType loginType, int code, Map<String, String> userData) {
                QLog.debug(TAG, "onComplete");
                HashMap<String, Object> ce_attrs = new HashMap<String, Object>();
                ce_attrs.put("type", loginType.toString());
                DataSdk.trackEvent(LoginActivity.this, "lgn_suc", ce_attrs);
                // Success does not finish the activity here; the view model's bind step takes
                // over.
                notifyLoginSuccess();
            }

            @Override
            public void onError(LoginType loginType, int code, Throwable throwable) {
                QLog.debug(TAG, "onError : " + throwable.getMessage());
                HashMap<String, Object> ce_attrs = new HashMap<String, Object>();
                ce_attrs.put("msg", throwable.getMessage());
                DataSdk.trackEvent(LoginActivity.this, "lgn_e", ce_attrs);
                // Persistent token listeners hear about the error before the activity closes. The
                // single-login listener is told only on LoginManager's checkUserId path.
                LoginManager.getInstance().notifyListenersError(throwable);
                CrashReporter.reportCaughtException(new SSOLoginError("第三方登录异常 : " + throwable.getMessage()));
                ToastUtils.showToast(LoginActivity.this, throwable.getMessage());
                if (!isDestroyed()) {
                    finish();
                }
            }

            @Override
            public void onCancel(LoginType loginType, int code) {
                QLog.debug(TAG, "onCancel");
                // Cancelling reports the type to token listeners, the same way a missing app does.
                LoginManager.getInstance().notifyTokenReceived(getOrderNum(LoginActivity.this));
                if (!isDestroyed()) {
                    finish();
                }
            }

            @Override
            public void onFinish() {
                if (!isDestroyed()) {
                    finish();
                }
            }
        }, true);
    }

    /**
     * 第三方登录成功后绑定 uuid / unionid 至后端。
     */
    private void notifyLoginSuccess() {
        QLog.debug(TAG, "登录成功bindUuidAndUnionId");
        // The uploading view is skipped when the activity is already finishing, but the bind
        // request is sent in either case.
        if (!isFinishing()) {
            showUploadingView();
        }
        // payActivity is the static reference set by start(); it is null unless the login began
        // from a PayExecuteActivity.
        viewModel.bindUnionId(this, payActivity, orderNum);
    }

    /**
     * 对外提供的统一入口：启动登录 Activity。
     * <p>
     * 处理流程：
     * 1. 若从 PayExecuteActivity 发起，缓存引用
     * 2. 关闭已存在的 LoginActivity（避免堆叠）
     * 3. 携带 orderNum（登录类型标识）启动
     *
     * @param context 应用上下文
     * @param orderNum 登录类型标识
     */
    public static void start(Context context, String orderNum) {
        // Every call overwrites the static reference, so a later start from another context drops
        // any earlier pay page.
        if (context instanceof PayExecuteActivity) {
            payActivity = (PayExecuteActivity) context;
        } else {
            payActivity = null;
        }
        // At most one earlier LoginActivity is finished, because the loop breaks after the first
        // live match.
        for (ActivityStack.ActivityRecord record : ActivityStack.getInstance().getRecords()) {
            Activity activity = record.activityRef.get();
            if (activity != null && activity instanceof LoginActivity) {
                activity.finish();
                break;
            }
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginType", orderNum);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application,
        // start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 把 Activity 结果转发给登录管理器。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Platform authorization results come back to this activity, so they must be forwarded for
        // SsoLoginManager to finish the login and fire its listener.
        LoginManager.forwardActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every finish path, including the dismiss handler and all callback branches, clears the
        // inherited shouldShowToast first.
        shouldShowToast = false;
        super.finish();
    }
}
