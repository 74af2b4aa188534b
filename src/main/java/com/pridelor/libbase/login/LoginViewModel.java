/*
 * Finishes three sign-in flows over ApiClient: binding the stored openId, binding a phone number
 * with a code, and device login. On success each updates user state through UserInfoManager or
 * LoginManager and calls finishLogin. finishLogin adds a userId common header, notifies
 * LoginManager listeners, resumes any payment and closes the activity with a toast. On failure,
 * user info is cleared and LoginManager's listeners get the error. Both bind failures also close
 * the activity with a re-login toast. Callbacks check isDestroyed before touching the activity's
 * views.
 */
package com.pridelor.libbase.login;

import network.http.client.ApiClient;
import network.http.client.ApiClient.ApiRequest;
import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.exception.ApiException;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.error.SSOLoginError;
import com.pridelor.libbase.login.http.entity.LoginEntity;
import com.pridelor.libbase.login.http.entity.bean.DeviceLoginBean;
import com.pridelor.libbase.login.sso.bean.SsoType;
import com.pridelor.libbase.paylibrary.PayBannerManager;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ToastUtils;

import qcom.common.QApiResult;
import qcom.zhouyou.http.model.HttpHeaders;

public class LoginViewModel extends ViewModel {
    private static final String TAG = "LoginViewModel";

    /**
     * Logs the failure, reports it to CrashReporter as an SSOLoginError, and clears user info if
     * logged in. If the activity is still alive, it hides the uploading view, asks the user to log
     * in again and finishes the activity. The error reaches LoginManager's listeners in every
     * case.
     */
    private void onUnionIdBindFailed(ApiException error, String openId, Activity mActivity) {
        QLog.debug(TAG, "openId : " + openId);
        QLog.debug(TAG, "绑定unionId失败 :" + error.getMessage());
        CrashReporter.reportCaughtException(new SSOLoginError("绑定UnionId失败 : " + error.getMessage()));
        if (UserInfoManager.getInstance().isLogin()) {
            UserInfoManager.getInstance().clearUserInfo();
        }
        if (!mActivity.isDestroyed()) {
            if (mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).hideUploadingView();
            }
            ToastUtils.showToast(mActivity.getApplicationContext(), mActivity.getString(R.string.text_login_again));
            mActivity.finish();
        }
        LoginManager.getInstance().notifyListenersError(error);
    }

    private void completeLogin(String newOpenId, Activity activity, PayExecuteActivity payExecuteActivity, String eventType) {
        finishLogin(newOpenId, activity, payExecuteActivity, eventType, true);
    }

    /**
     * With a pay screen waiting, it rechecks that screen's paid status; with none, it preloads pay
     * banner data instead.
     */
    private void resumePayment(PayExecuteActivity payExecuteActivity) {
        if (payExecuteActivity != null) {
            payExecuteActivity.checkPaidStatus();
        } else {
            new PayBannerManager().preloadPayData();
        }
    }

    /**
     * The userId header goes into ApiClient's common headers, so later requests carry the new id.
     * A null or empty eventType skips the success notification but still resumes payment. The
     * activity must be non-null because isDestroyed is called on it.
     */
    private void finishLogin(String newOpenId, Activity activity, PayExecuteActivity payExecuteActivity, String eventType, boolean isBind) {
        // 1. Update the global default header
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("userId", newOpenId);
        ApiClient.getInstance().addCommonHeaders(httpHeaders);

        // 2. Notify listeners and resume payment flow
        if (!TextUtils.isEmpty(eventType)) {
            LoginManager.getInstance().notifyListenersSuccess(eventType);
        }
        resumePayment(payExecuteActivity);

        // 3. Finish activity and show success
        if (!activity.isDestroyed()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideUploadingView();
            }
            // The 1500 ms toast is shown before finish, with the application still running.
            ToastUtils.showToastWithDuration(activity, activity.getString(R.string.login_success), 1500);
            activity.finish();
        }
    }

    /**
     * A null entity saves nothing. Otherwise it saves the nickname and user id, a fixed bundled
     * avatar asset, a fixed gender string and an empty last field.
     */
    private void saveLoginInfo(LoginEntity loginEntity) {
        if (loginEntity != null) {
            // 保存登录信息
            LoginManager.getInstance().saveUserInfo(SsoType.MORE, loginEntity.getNickName(), "file:///android_asset/ic_user_info_header_login.png", "男", loginEntity.getUserId(), "");
        }
    }

    /**
     * 绑定unionId
     *
     * @param activity         activity
     * @param payExecuteActivity payExecuteActivity
     * @param eventType        eventType
     */
    public void bindUnionId(Activity activity, PayExecuteActivity payExecuteActivity, String eventType) {
        QLog.debug(TAG, "登录成功bindUuidAndUnionId");
        String openId = UserInfoManager.getInstance().getOpenId();
        // The login flag is false while the bind request runs. Success sets it back to true; an
        // error clears user info. The openId captured here becomes the userId header on success.
        UserInfoManager.getInstance().setLogin(false);
        // The bind path comes from LoginManager rather than a fixed string.
        ApiRequest apiRequest = (ApiRequest) ApiClient.post(LoginManager.getInstance().getBindUuidPath())
                .params("openId", openId);
        apiRequest.execute(new ApiCallback<QApiResult<LoginEntity>, LoginEntity>(new ApiObserver<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity loginEntity) {
                QLog.debug(TAG, "绑定unionId成功 : 登录成功");
                QLog.debug(TAG, "校验是否是vip , 如果是vip不让重新购买 ,刷新登录页");
                UserInfoManager.getInstance().setLogin(true);
                completeLogin(openId, activity, payExecuteActivity, eventType);
            }

            @Override
            public void onError(ApiException e) {
                UserInfoManager.getInstance().clearUserInfo();
                onUnionIdBindFailed(e, openId, activity);
            }
        }) {});
    }

    /**
     * 绑定uuid
     *
     * @param activity         activity
     * @param payExecuteActivity payExecuteActivity
     */
    public void bindUuid(Activity activity, PayExecuteActivity payExecuteActivity, String phone, String code) {
        QLog.debug(TAG, "登录成功bindUuidAndUnionId");
        String type = "2";  // 手机号登录
        ((ApiRequest) ApiClient.post("/user/bindUuid")
                .params("type", type)
                .params("phone", phone)
                .params("code", code))
                .execute(new ApiCallback<QApiResult<LoginEntity>, LoginEntity>(new ApiObserver<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity loginEntity) {
                        QLog.debug(TAG, "绑定unionId成功 : 登录成功");
                        QLog.debug(TAG, "校验是否是vip , 如果是vip不让重新购买 ,刷新登录页");
                        // If the entity is null, nothing is saved and completeLogin is skipped, so
                        // the activity stays open and no listener is notified.
                        saveLoginInfo(loginEntity);
                        if (loginEntity != null) {
                            completeLogin(loginEntity.getUserId(), activity, payExecuteActivity, "login");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // No openId exists in the phone flow, so an empty string is logged.
                        onUnionIdBindFailed(e, "", activity);
                    }
                }) {});
    }

    public boolean isVip() {
        return UserInfoManager.getInstance().isLogin();
    }

    public boolean isPayAvailable() {
        return PaySdk.getInstance().isActive();
    }

    /** 主动设备登录 **/
    public void deviceLogin(Activity mActivity) {
        // The uploading view is shown only on BaseActivity hosts that are not destroyed, and
        // hidden again on either outcome.
        if (!mActivity.isDestroyed() && mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showUploadingView();
        }
        ((ApiRequest) ApiClient.post("/user/login/device")
                .readTimeout(1500L)
                .writeTimeout(1500L)
                .connectTimeout(1500L)
                .retryCount(0))
                .execute(new ApiCallback<QApiResult<DeviceLoginBean>, DeviceLoginBean>(new ApiObserver<DeviceLoginBean>() {
                    @Override
                    public void onSuccess(DeviceLoginBean deviceLoginBean) {
                        QLog.debug(TAG, "devideLogin success");
                        // A null userId becomes an empty string before it goes into saved user
                        // info and the userId header.
                        if (deviceLoginBean.getUserId() == null){
                            deviceLoginBean.setUserId("");
                        }
                        LoginManager.getInstance().saveUserInfo(SsoType.MORE, deviceLoginBean.getNickname(), deviceLoginBean.getAvatar(), "", deviceLoginBean.getUserId(), "");
                        UserInfoManager.getInstance().setId(deviceLoginBean.getId());
                        // No pay screen is passed, so resumePayment preloads banner data, and the
                        // success event is fixed as "login".
                        completeLogin(deviceLoginBean.getUserId(), mActivity, null, "login");
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debug(TAG, "devideLogin error : " + e.getMessage());
                        // Unlike the bind failures, the activity is not finished here; only the
                        // uploading view is hidden and the error sent to listeners.
                        if (UserInfoManager.getInstance().isLogin()) {
                            UserInfoManager.getInstance().clearUserInfo();
                        }
                        if (!mActivity.isDestroyed() && mActivity instanceof BaseActivity) {
                            ((BaseActivity) mActivity).hideUploadingView();
                        }
                        LoginManager.getInstance().notifyListenersError(e);
                    }
                }) {});
    }
}
