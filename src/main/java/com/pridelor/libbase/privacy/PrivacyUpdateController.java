/*
 * Singleton that starts the remote privacy-config fetch and decides whether the user must accept a
 * newer policy. It shares a main-thread Handler, the last fetched entity and the last error
 * message with ConfigFetchThread, which writes them on its worker thread and reads them inside
 * tasks posted to that handler. The accepted version is kept in MMKV under one key.
 */
package com.pridelor.libbase.privacy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

/**
 * 隐私协议更新检查类
 */
public class PrivacyUpdateController {
    private static final String PRIVATE_VERSION_KEY = "private_version";

    private static final String TAG = "PrivacyUpdateController";

    public static class ControllerHolder {
        /**
         * Built when ControllerHolder is first touched; the Handler is bound to the main looper
         * whatever thread makes that first call.
         */
        private static final PrivacyUpdateController INSTANCE = new PrivacyUpdateController();

        private ControllerHolder() {}

        public static PrivacyUpdateController getInstance() {
            return INSTANCE;
        }
    }

    public static PrivacyUpdateController getInstance() {
        return ControllerHolder.getInstance();
    }


    private Handler mainHandler;
    private PrivacyUpdateEntity privacyConfig;
    private String errorMessage;
    private PrivacyUpdateController() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.privacyConfig = null;
        this.errorMessage = "";
    }

    public interface UpdateCallback {
        void onSuccess(PrivacyUpdateEntity config);
        void onError(Throwable t);
    }

    Handler getMainHandler() {
        return mainHandler;
    }

    PrivacyUpdateEntity getPrivacyConfig() {
        return privacyConfig;
    }

    void setPrivacyConfig(PrivacyUpdateEntity config) {
        this.privacyConfig = config;
    }

    String getErrorMessage() {
        return errorMessage;
    }

    void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    private void fetchConfig(Context context, PrivacyUpdateController.UpdateCallback callback) {
        ConfigFetchThread fetcher = new ConfigFetchThread(this, context, callback);
        fetcher.start();
    }

    /**
     * Passes no callback, so the fetched entity is only stored on this controller for later reads.
     */
    public void checkUpdate(Context context) {
        fetchConfig(context, null);
    }

    /**
     * Calls onError at once on the caller's thread, unlike fetch results, which are posted to the
     * main thread.
     */
    public void notifyDisabled(Context context,  PrivacyUpdateController.UpdateCallback callback) {
        if (callback != null) {
            Throwable t = new Throwable("关闭此功能");
            callback.onError(t);
        }
    }

    public int getLocalVersion() {
        // Returns 0 when no version has been stored yet.
        return MMKV.defaultMMKV().decodeInt(PRIVATE_VERSION_KEY, 0);
    }

    public void setLocalVersion(int version) {
        MMKV.defaultMMKV().encode(PRIVATE_VERSION_KEY, version);
    }

    /**
     * False for a null config or when renewPrivacy is 0; otherwise true only when the stored
     * version is lower, e.g. stored 2 and fetched 3 gives true, stored 3 and fetched 3 gives
     * false.
     */
    public boolean isUpdateRequired(PrivacyUpdateEntity config) {
        if (config == null) {
            return false;
        }
        QLog.debug(TAG, "result version : " + config.getPrivacyVersion());
        QLog.debug(TAG, "local version : " + getLocalVersion());
        if (config.getRenewPrivacy() == 0) {
            return false;
        } else {
            return getLocalVersion() < config.getPrivacyVersion();
        }
    }
}
