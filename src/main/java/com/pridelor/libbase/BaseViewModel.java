/*
 * Loads the remote app config and shapes its hide list before publishing it. loadAppConfig skips
 * the request while the trial is unfinished. Otherwise the result goes to appConfigLiveData with
 * hidesSwitch rewritten, or, on null data or error, to fallbackOnLoadFailure, which only notifies
 * AppConfigUpdateCallBackManager listeners. onUpdateDialogClosed sends the same notification. The
 * merged hide list is also kept in the static hidesSwitchValue, shared by all instances.
 */
package com.pridelor.libbase;

import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.exception.ApiException;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.callback.AppConfigUpdateCallBackManager;
import com.pridelor.libbase.http.CommonApiService;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.AppSettings;

import qcom.common.QApiResult;

public class BaseViewModel extends AndroidViewModel {
    private final static String TAG = "BaseViewModel";
    /**
     * Static, so the last successful load overwrites it for every instance; it stays null until a
     * load succeeds.
     */
    public static String hidesSwitchValue;
    public MutableLiveData<AppConfigEntity> appConfigLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> errorState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> trialState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> fallbackState = new MutableLiveData<>();
    public boolean appConfigLoaded = false;
    public boolean sdkInitialized = false;
    public boolean splashAdEnabled = true;
    public final MutableLiveData<Boolean> showMainPage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mainPageShown = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dismissEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> logoutEvent = new MutableLiveData<>();

    public static String getTag() {
        return TAG;
    }


    public BaseViewModel(@NonNull Application application) {
        super(application);
        QLog.debug(TAG, "BaseViewModel create");
    }

    public void loadAppConfig(Context context) {
        QLog.debug(TAG, "loadAppConfig");
        // 试用期内不请求远程配置
        if (!AppSettings.getInstance().isTrialFinished()) {
            QLog.debug(TAG, "当前处于试用模式 , 并且试用未过期");
            fallbackOnLoadFailure();
            return;
        }
        QLog.debug(TAG, "loadAppConfig start");

        CommonApiService.getAppConfig(context, new ApiCallback<QApiResult<AppConfigEntity>, AppConfigEntity>(new ApiObserver<AppConfigEntity>() {
            @Override
            public void onSuccess(AppConfigEntity data) {
                if (data != null) {
                    QLog.debug(getTag(), "加载AppConfig成功" + data.toString());
                    // Builds a comma-separated list: the server value first, then names for each
                    // feature disabled by a bool resource, then the default hide string. For
                    // example, server "a" with the facefusion and QQ group switches off, login on
                    // and default "b" gives "a,facefusion,addGroup,myQQTeam,b". A null server
                    // value starts from "", giving ",facefusion,addGroup,myQQTeam,b".
                    hidesSwitchValue = data.getHidesSwitch();
                    if (hidesSwitchValue == null) {
                        hidesSwitchValue = "";
                    }
                    Context context = getApplication();
                    if (context != null) {
                        Resources resource = context.getResources();
                        boolean enable = resource.getBoolean(R.bool.facefusion_function_switch);
                        if (!enable) {
                            hidesSwitchValue += ",facefusion";
                        }
                        enable = resource.getBoolean(R.bool.login_function_switch);
                        if (!enable) {
                            hidesSwitchValue += ",login,myLogin";
                        }
                        enable = resource.getBoolean(R.bool.qq_group_function_switch);
                        if (!enable) {
                            hidesSwitchValue += ",addGroup,myQQTeam";
                        }
                        String defaultHidesSwitch = resource.getString(R.string.app_default_hide_function);
                        // The separator is added unconditionally, so the default hide string
                        // always follows a comma.
                        hidesSwitchValue += ",";
                        hidesSwitchValue += defaultHidesSwitch;
                    }
                    // The entity itself is rewritten, so observers see the merged list rather than
                    // the server's value.
                    data.setHidesSwitch(hidesSwitchValue);
                    // postValue lets this callback run off the main thread. Observers receive the
                    // value on the main thread, and if several posts land before delivery, only
                    // the last one is seen.
                    appConfigLiveData.postValue(data);
                } else {
                    // 数据为空时使用降级逻辑
                    fallbackOnLoadFailure();
                }
            }

            @Override
            public void onError(ApiException e) {
                QLog.debug(getTag(), "加载AppConfig失败" + e.getMessage());
                fallbackOnLoadFailure(); // 加载失败时使用降级数据
            }
        }) {
        });
    }

    /**
     * Only notifies config-update listeners; appConfigLiveData receives no value on this path.
     */
    public void fallbackOnLoadFailure() {
        // 通知监听器加载完成
        AppConfigUpdateCallBackManager.getInstance().notifyAppConfigUpdate();
    }

    /**
     * The optional update dialog was closed: the start goes on as after a config load.
     */
    public void onUpdateDialogClosed() {
        AppConfigUpdateCallBackManager.getInstance().notifyAppConfigUpdate();
    }
}
