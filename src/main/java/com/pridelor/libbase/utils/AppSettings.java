/*
 * Keeps the app's operating mode and trial period in MMKV and applies their effects.
 * loadOperationModel uses the stored mode when there is one, and otherwise asks the server for it.
 * In trial mode it points the SDK's sign interceptor and the common request headers at a trial
 * channel. While the trial runs, it turns ads off and forces VIP. Trial start and length are
 * stored in seconds and are read fresh from storage on every check. Each load ends by handing the
 * given callback, then every registered listener, to ThreadUtils.post.
 */
package com.pridelor.libbase.utils;

import sdk.core.SdkCore;
import app.core2.SdkEntry;
import network.http.client.ApiClient;
import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.exception.ApiException;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.http.entity.OperationModelEntity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

import qcom.common.QApiResult;
import qcom.zhouyou.http.model.HttpHeaders;

public class AppSettings {
    private static final String TRIAL_MODE = "trial";
    private static final String KEY_OPERATION_MODEL = "operation_model";
    private static final String KEY_EXPERIENCE_START_TIME = "experience_start_time";
    private static final String KEY_EXPERIENCE_TIME = "experience_time";
    private static final String TAG = "OperationModelManagerTAG";
    private static String KEY_NEW_INSTALL = "operation_new_install";
    private static final String AD_KEY = "ads";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_CUSTOM_DEVICE_ID = "custom_device_id";
    private String errorMessage ="";
    /**
     * Copy-on-write, so a listener may add or remove itself while runWithCallback iterates;
     * addListener drops nulls and duplicates.
     */
    private final java.util.List<AppSettingsListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static AppSettings getInstance() {
        return SingletonHolder.getInstance();
    }
 
    public boolean isTrialMode() {
        if (TRIAL_MODE.equals(getOperationModel()) ) {
              return true;
        }
        return false;
    }


    /**
     * Called on every load path, whether cached, fetched or failed, so each loadOperationModel
     * call posts one completion; the callback comes before the listeners.
     */
    public void runWithCallback(OperationModelCallback video) {
        ThreadUtils.post(() -> {
            if (null != video)
                video.onComplete();
            for (AppSettingsListener listener : listeners) {
                listener.onAppSettingsChanged();
            }
        });
    }

    /**
     * Told each time the operating mode has been loaded.
     */
    public interface AppSettingsListener {
        void onAppSettingsChanged();
    }

    public void addListener(AppSettingsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppSettingsListener listener) {
        listeners.remove(listener);
    }

    public void setPrivacyAgreed(boolean agreed) {
        MMKV.defaultMMKV().encode(KEY_PRIVACY_AGREED, agreed);
    }

    public boolean isAgreed() {
        return MMKV.defaultMMKV().decodeBool(KEY_PRIVACY_AGREED, false);
    }

    public boolean useCustomDeviceId() {
        return !TextUtils.isEmpty(getCustomDeviceId());
    }

    public String getCustomDeviceId() {
        return MMKV.defaultMMKV().decodeString(KEY_CUSTOM_DEVICE_ID, "");
    }

    /** A trial that has run out. */
    public boolean isTrialExpired() {
        // Also true in trial mode while the start time or length is still 0, since isTrialFinished
        // counts that as finished.
        return isTrialMode() && isTrialFinished();
    }

    /** Milliseconds left of the trial; 0 when there is none. */
    public long getRemainingTime() {
        if (!isTrialMode()) {
            return 0L;
        }
        // Stored values are seconds, so the sum is scaled to milliseconds: start 1000 and length
        // 600 give an end of 1,600,000 ms, which leaves 100,000 ms at a clock of 1,500,000 ms and
        // 0 once that end has passed.
        long end = (getExperienceStartTime() + getExperienceTime()) * 1000L;
        return Math.max(0L, end - System.currentTimeMillis());
    }

    /** Ads are off while a trial runs. */
    public boolean isAdsDisabled() {
        // True only in trial mode with both times set and expiry not yet passed; in any other mode
        // isTrialFinished returns true, so this returns false.
        return !isTrialFinished();
    }


    public interface OperationModelCallback {
        void onComplete();

    }


    public void setExperienceStartTime(long startTimeSeconds) {
        MMKV.defaultMMKV().encode(KEY_EXPERIENCE_START_TIME, startTimeSeconds);
    }

    public long getExperienceTime() {
        return MMKV.defaultMMKV().decodeLong(KEY_EXPERIENCE_TIME, 0L);
    }

    public long getExperienceStartTime() {
        return MMKV.defaultMMKV().decodeLong(KEY_EXPERIENCE_START_TIME, 0L);
    }

    public String getTrialChannel() {
        Context context = BaseApplication.getAppContext(); // 静态获取 Context
        String channelName = ChannelUtils.getChannel(context);
        // For example, channel abc becomes abc_trialmode; this one value goes to both the sign
        // interceptor and the channel header.
        return channelName + "_trialmode";
    }


    public void setExperienceTime(long experienceTime) {
        MMKV.defaultMMKV().encode(KEY_EXPERIENCE_TIME, experienceTime);
    }

    public void setOperationModel(String operationModel) {
        MMKV.defaultMMKV().encode(KEY_OPERATION_MODEL, operationModel);
    }

    public String getOperationModel() {
        return MMKV.defaultMMKV().decodeString(KEY_OPERATION_MODEL, "");
    }

    public void loadOperationModel(OperationModelCallback video) {
        QLog.debug(TAG, "loadOperationMode");
        boolean newIns = isNewInstall();
        QLog.debug(TAG, "newInstall : " + newIns);

        String operationModel = getOperationModel();
        // A stored mode skips the network entirely, so the server is asked only until a non-empty
        // mode has been saved.
        if (!TextUtils.isEmpty(operationModel)) {
            QLog.debug(TAG, "本地已经缓存了运营模式 : " + operationModel);

            // The channel changes only when both the SDK core and its sign interceptor exist;
            // otherwise neither the interceptor nor the header is touched.
            if(isTrialMode()){

                SdkCore  sdkCore  =  SdkEntry.getInstance().getCore();
                if(sdkCore != null){
                    SdkCore.SignInterceptor  signInterceptor  =  sdkCore.getSignInterceptor();
                    if(signInterceptor !=null){
                        signInterceptor.setChannel(getTrialChannel());
                        applyChannelHeader();
                    }
                }

            }

            // Only a trial still inside its period turns ads off and forces VIP; an expired trial
            // or any other mode leaves both switches as they are.
            if (!isTrialFinished()) {
                QLog.debug(TAG, "试用未结束");
                // 禁止广告
                QAdSdk.getInstance().setAdEnable(false);
                // 开始试用期
                VipInfoManager.getInstance().setForceVip(true);
            }
            runWithCallback(video);
        } else {
            // All three timeouts are 500 ms. newIns tells the server whether this counts as a new
            // install and reads false unless true was stored.
            ApiClient.request("/ad/operation/model").readTimeOut(500L).writeTimeOut(500L).connectTimeout(500L)
                    .params("newIns", String.valueOf(newIns))
                    .execute(new ApiCallback<QApiResult<OperationModelEntity>, OperationModelEntity>(new ApiObserver<OperationModelEntity>() {
                        @Override
                        public void onSuccess(OperationModelEntity model) {
                            QLog.debug(TAG, "loadOperationModel onSuccess : " + model.toString());
                            //当用户成功获取到运营模式后，设置标志
                            setNewInstall(false);
                            String operatingModel = model.getOperatingModel();
                            // Start and length are stored before the mode, so isTrialMode and
                            // isTrialFinished below already read the new values.
                            setExperienceStartTime(model.getExperienceStartTime());
                            setExperienceTime(model.getExperienceTime());
                            if (!TextUtils.isEmpty(operatingModel)) {
                                setOperationModel(operatingModel);

                                if (isTrialMode()) {

                                    SdkCore sdkCore = SdkEntry.getInstance().getCore();
                                    if (sdkCore != null) {
                                        SdkCore.SignInterceptor signInterceptor = sdkCore.getSignInterceptor();
                                        if (signInterceptor != null) {
                                            signInterceptor.setChannel(getTrialChannel());
                                            refreshChannelHeader(AppSettings.this);
                                        }
                                    }
                                }
                                if (!isTrialFinished()) {
                                    // 禁止广告
                                    QAdSdk.getInstance().setAdEnable(false);
                                    // 开始试用期
                                    VipInfoManager.getInstance().setForceVip(true);
                                }
                            } else {
                                // The stored mode stays empty here, so the next load asks the
                                // server again.
                                setErrorMessage("operatingModel isEmpty");
                            }
                            runWithCallback(video);
                        }

                        @Override
                        public void onError(ApiException e) {
                            QLog.debug(TAG, "loadOperationModel error : " + e.getMessage());
                            // Nothing is stored on failure, so a later load repeats the request.
                            runWithCallback(video);
                            setErrorMessage(e.getMessage());
                        }
                    }) {});
        }
    }

    private boolean isNewInstall() {
        return MMKV.defaultMMKV().decodeBool(KEY_NEW_INSTALL, false);
    }

    public void setNewInstall(boolean isNewInstall) {
        MMKV.defaultMMKV().encode(KEY_NEW_INSTALL, isNewInstall);
    }

    /**
     * The JVM creates INSTANCE when this holder class is first used, so getInstance returns the
     * same object every time.
     */
    public static class SingletonHolder {
        private static final AppSettings INSTANCE = new AppSettings();

        private SingletonHolder() {
        }

        public static AppSettings getInstance() {
            return INSTANCE;
        }
    }

    // 试用模式下把试用渠道写入公共请求头
    private void applyChannelHeader() {
        // Checks the mode again, so calling this outside trial mode adds no header.
        if (isTrialMode()) {
            QLog.debug(TAG, "试用模式 , 修改请求头的渠道");
            HttpHeaders headers = new HttpHeaders();
            headers.put("channel", getTrialChannel());
            ApiClient.getInstance().addCommonHeaders(headers);
        }
    }

    public static void refreshChannelHeader(AppSettings appSettings) {
        appSettings.applyChannelHeader();
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns true outside trial mode, and also in trial mode when either stored value is 0.
     * Otherwise the trial ends only after its last second: start 1000 and length 600 give expiry
     * 1600, so the trial is still running at 1600 s and finished at 1601 s.
     */
    public boolean isTrialFinished() {


        boolean isTrial = TRIAL_MODE.equals(getOperationModel());

        if(isTrial){

            long experienceStartTime = getExperienceStartTime(); // 秒
            long experienceTime = getExperienceTime();           // 秒

            if (experienceStartTime == 0L || experienceTime == 0L) {
                QLog.debug(TAG, "isTrialFinish 试用开始时间和试用周期为空");
                return true;
            }

            long currentTimeSeconds =  System.currentTimeMillis() / 1000;

            long expireTime = experienceStartTime + experienceTime;

            return   !(currentTimeSeconds <= expireTime);

        }else {

            return true;
        }


    }


}
