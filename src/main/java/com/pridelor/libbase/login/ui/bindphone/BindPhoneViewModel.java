/*
 * Sends the two phone-binding requests and publishes each outcome through its own LiveData for the
 * screen to observe. The first request carries the phone number to ask for a verification code,
 * and the second carries the phone number and the code to bind them. Both post through ApiClient
 * with the same three 5000L timeouts and hand over an ApiObserver wrapped in an ApiCallback. Its
 * success and error branches write to one result field per request, so each field holds either a
 * DefaultEntity or an ApiException. The two calls are independent: nothing here makes bindPhone
 * wait for a code to be sent.
 */
package com.pridelor.libbase.login.ui.bindphone;

import network.http.client.ApiClient;
import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.exception.ApiException;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;

public class BindPhoneViewModel extends AndroidViewModel {
    private static final String TAG = BindPhoneViewModel.class.getSimpleName();

    public MutableLiveData<String> phone = new MutableLiveData<>();
    public MutableLiveData<Boolean> isSendingCode = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isBinding = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isCodeSent = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isPhoneValid = new MutableLiveData<>(false);

    /**
     * Typed as Object because it receives a DefaultEntity from onSuccess or an ApiException from
     * onError, so observers must test the type. It stays empty until the first response arrives.
     */
    public MutableLiveData<Object> sendCodeResult = new MutableLiveData<>();
    public MutableLiveData<Object> bindPhoneResult = new MutableLiveData<>();

    public BindPhoneViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * 获取验证码
     * @param phone 手机号
     */
    public void sendVerificationCode(String phone) {
        // 实现发送验证码接口
        ApiClient.post("/user/sendCod")
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .connectTimeout(5000L)
                .params("phone", phone)
                .execute(new ApiCallback<QApiResult<DefaultEntity>, DefaultEntity>(new ApiObserver<DefaultEntity>() {
                    @Override
                    public void onSuccess(DefaultEntity data) {
                        QLog.debug(getTag(), "senVerificationCode onSuccess :");
                        // postValue rather than setValue, so the result can be published from
                        // whatever thread runs the callback. LiveData delivers it on the main
                        // thread, and if several posts land before delivery, observers see only
                        // the latest.
                        sendCodeResult.postValue(data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debug(getTag(), "senVerificationCode error : " + e.getMessage());
                        sendCodeResult.postValue(e);
                    }
                }) {
                });
    }

    /**
     * 绑定手机号
     * @param phone 手机号
     * @param code 验证码
     */
    public void bindPhone(String phone, String code) {
        // 实现绑定手机号接口
        ApiClient.post("/user/bindPhone")
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .connectTimeout(5000L)
                .params("phone", phone)
                .params("code", code)
                .execute(new ApiCallback<QApiResult<DefaultEntity>, DefaultEntity>(new ApiObserver<DefaultEntity>() {
                    @Override
                    public void onSuccess(DefaultEntity data) {
                        QLog.debug(getTag(), "bindPhone onSuccess : ");
                        bindPhoneResult.postValue(data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debug(getTag(), "bindPhone error : " + e.getMessage());
                        // Errors go into the same field as successes, so bindPhoneResult holds the
                        // ApiException itself rather than a flag.
                        bindPhoneResult.postValue(e);
                    }
                }) {
                });
    }

    /**
     * Static so that the anonymous observers can log under this class's simple name.
     */
    public static String getTag() {
        return TAG;
    }
}
