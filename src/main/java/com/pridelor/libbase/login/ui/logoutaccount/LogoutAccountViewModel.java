/*
 * Sends the account-cancellation request and exposes its outcome in logoutResult. logoutAccount
 * first notifies LoginEventManager, then builds a POST to the URL held in the logout_account_url
 * string resource. It adds the token as accountId when one is available, then executes the
 * request. The callback posts a DefaultEntity on success or the ApiException on error into the
 * same LiveData, which LogoutAccountFragment observes.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import network.http.client.ApiClient;
import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.exception.ApiException;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.login.LoginEventManager;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;

public class LogoutAccountViewModel extends AndroidViewModel {
    private static final String TAG = LogoutAccountViewModel.class.getSimpleName();

    public MutableLiveData<Object> logoutResult = new MutableLiveData<>();

    public LogoutAccountViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 请求注销用户
     */
    public void logoutAccount() {
        // 请求注销用户
        LoginEventManager.getInstance().onLogoutAccountRequested();
        // The builder is kept in a local so the accountId parameter can be added conditionally
        // before execute.
        ApiClient.ApiRequest privacyManager = ApiClient.post(getApplication().getResources()
                        .getString(com.pridelor.libbase.login.R.string.logout_account_url))
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .connectTimeout(5000L);
        LoginEventManager.TokenProvider tokenProvider = LoginEventManager.getInstance().getTokenProvider();
        // accountId is sent only when a token provider is registered and returns a non-empty
        // token; otherwise the request goes out without it.
        if (tokenProvider != null) {
            String accountId = tokenProvider.getToken();
            if (!TextUtils.isEmpty(accountId)) {
                privacyManager.params("accountId", accountId);
            }
        }
        privacyManager.execute(new ApiCallback<QApiResult<DefaultEntity>, DefaultEntity>(new ApiObserver<DefaultEntity>() {
            @Override
            public void onSuccess(DefaultEntity data) {
                QLog.debug(getTag(), "LogoutAccount onSuccess :");
                logoutResult.postValue(data);
            }

            @Override
            public void onError(ApiException e) {
                QLog.debug(getTag(), "LogoutAccount error : " + e.getMessage());
                // Failures share logoutResult with successes, so observers must check for
                // ApiException.
                logoutResult.postValue(e);
            }
        }) {
        });
    }

    public static String getTag() {
        return TAG;
    }
}
