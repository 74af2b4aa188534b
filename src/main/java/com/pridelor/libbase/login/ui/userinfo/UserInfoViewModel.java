/*
 * Loads and holds profile data for the user info page, which creates one instance per fragment and
 * one per activity. loadUserInfo fetches "/user/userInfo", writes the phone and member flag into
 * UserInfoManager, and posts the manager's full user info. bindSuccessLiveData carries a
 * bind-phone result that UserInfoFragment reads and then resets to null.
 */
package com.pridelor.libbase.login.ui.userinfo;

import network.http.client.ApiClient;
import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.exception.ApiException;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.LoadUserInfoBean;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;

public class UserInfoViewModel extends AndroidViewModel {
    private static final String logTag = UserInfoViewModel.class.getSimpleName();
    public MutableLiveData<UserInfoBean> userInfoLiveData = new MutableLiveData<>();
    /**
     * Starts false. UserInfoFragment sets it from PayBannerManager.isPayOpen.
     */
    public MutableLiveData<Boolean> busyLiveData = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Null means no pending result. True makes UserInfoFragment show a success toast and repost
     * user info.
     */
    public MutableLiveData<Boolean> bindSuccessLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> phoneUnboundLiveData = new MutableLiveData<>();

    /**
     * The default avatar resource. No code in this view model changes it.
     */
    public MutableLiveData<Integer> avatarLiveData = new MutableLiveData<>(com.pridelor.libbase.login.R.mipmap.ic_user_info_header_default);

    public UserInfoViewModel(@NonNull Application application) {
        super(application);
        // True when LoginManager is not initialized. This is decided once, at construction.
        phoneUnboundLiveData.setValue(!LoginManager.isInitialized());
    }

    public void loadUserInfo() {
        // The request gives up after 5000 ms and is then reported through onError.
        ApiClient.get("/user/userInfo")
                .timeout(5000L)
                .execute(new ApiCallback<QApiResult<LoadUserInfoBean>, LoadUserInfoBean>(new ApiObserver<LoadUserInfoBean>() {
                    @Override
                    public void onSuccess(LoadUserInfoBean result) {
                        QLog.debug(logTag, "loadUserInfo onSuccess : ");
                        if (result != null) {
                            // Server values are merged into UserInfoManager first, so the posted
                            // bean is the manager's whole record rather than just the response
                            // fields.
                            UserInfoManager.getInstance().setPhone(result.getPhone());
                            UserInfoManager.getInstance().setVip(result.isMember());
                            // postValue may be called from any thread and delivers the value on
                            // the main thread.
                            userInfoLiveData.postValue(UserInfoManager.getInstance().getUserInfo());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Errors are only logged, so userInfoLiveData keeps its previous value.
                        QLog.debug(logTag, "loadUserInfo error : " + e.getMessage());
                    }
                }) {
                });
    }
}
