/*
 * Wraps Bugly's CrashReport SDK. init reads the debug flag, the channel and, when no app id is
 * passed, the app id from the application's manifest meta-data. It then starts crash reporting
 * with a strategy whose crash callbacks forward to an optional CrashCallbackConfig. initDefault,
 * initWithAppId and initWithCallback all lead into init. The report methods post each throwable to
 * the SDK and also log it through QLog. CrashCallbackConfig asks a CrashExtraProvider for extra
 * crash data, and the provider's defaults return null until a subclass overrides them.
 */
package com.pridelor.libbase.qlog.crashreport;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pridelor.libbase.qlog.QLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class CrashReporter {
    private static final String TAG = "IL1Iii";


    /**
     * Reads the QLOG_ENABLE_DEBUG meta-data flag. A missing key, or a failed lookup such as null
     * metaData, leaves the default true, so debug stays on unless the manifest sets it false.
     */
    private static boolean isDebugEnabled(Context context) {
        boolean result = true;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            result = metaData.getBoolean("QLOG_ENABLE_DEBUG",true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Bundle.getString gives null when QNET_CHANNEL is missing, while a lookup that throws gives
     * an empty string through readMetaString.
     */
    private static String getChannel(Context context) {
        return readMetaString((Application)context.getApplicationContext(), "QNET_CHANNEL");
    }

    public static void reportCaughtExceptionOnThread(Throwable throwable, Thread thread) {
        CrashReport.postCatchedException(throwable, thread);
        QLog.logThrowable(throwable);

    }

    /**
     * Used by init only when its appId argument is null or empty.
     */
    private static String getAppId(Context context) {
        return readMetaString((Application)context.getApplicationContext(), "BUGLY_APPID");
    }

    public static void setDeviceId(Context context, String deviceId) {
        CrashReport.setDeviceId(context,deviceId);
    }

    /**
     * Looks up a string in the application's manifest meta-data. Any exception, including the
     * NullPointerException when the app declares no meta-data, is printed and turned into an empty
     * string.
     */
    private static String readMetaString(Application application, String key) {
        try {
            ApplicationInfo ai = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            return metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The boolean counterpart of readMetaString: a missing key or a failed lookup gives false,
     * while isDebugEnabled defaults to true.
     */
    private static boolean readMetaBoolean(Application application, String key) {
        boolean result = false;
        try {
            ApplicationInfo ai = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            result = metaData.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void initWithAppId(Context context, String appId) {
        init(context, appId, null);
    }

    public static void setDeviceModel(Context context, String deviceModel) {
        CrashReport.setDeviceModel(context,deviceModel);
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    /**
     * The flag goes straight to the SDK's three-argument postCatchedException, which defines what
     * it means.
     */
    public static void reportCaughtExceptionWithFlag(Throwable throwable, Thread thread, boolean flag) {
        CrashReport.postCatchedException(throwable,thread,flag);
        QLog.logThrowable(throwable);

    }

    /**
     * The debug flag is read first so that QLog and initCrashReport get the same value, and the
     * strategy is fully built before it is passed in. For example, initWithCallback passes "",
     * TextUtils.isEmpty is true, and the app id comes from BUGLY_APPID.
     */
    public static void init(Context context, String appId,  CrashReporter.CrashCallbackConfig config) {
        boolean isDebug = isDebugEnabled(context);
        Log.d(TAG, "enableDebug:" + isDebug);
        QLog.setLogEnabled(isDebug);

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(getChannel(context));
        strategy.setDeviceModel(Build.MODEL);
        // Both callbacks read the captured config; with no config they return the superclass
        // result, and a config without a provider returns null.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                if (config != null) {
                    return config.getExtraMap(crashType, errorType, errorMessage, errorStack);
                }
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }

            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                if (config != null) {
                    return config.getExtraBytes(crashType, errorType, errorMessage, errorStack);
                }
                return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
            }
        });
        if (!TextUtils.isEmpty(appId)) {
            CrashReport.initCrashReport(context, appId, isDebug, strategy);
        } else {
            CrashReport.initCrashReport(context, getAppId(context), isDebug, strategy);
        }
    }

    public static void initWithCallback(Context context, CrashReporter.CrashCallbackConfig config) {
        init(context, "", config);
    }

    public static void setAppChannel(Context context, String appChannel) {

        CrashReport.setAppChannel(context,appChannel);

    }

    /**
     * Passes an empty app id and no config, so the app id comes from manifest meta-data and the
     * crash callbacks use their superclass results.
     */
    public static void initDefault(Context context) {
        initWithAppId(context, "");
    }

    public static void reportCaughtException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        QLog.logThrowable(throwable);

    }

    /**
     * Every method except getName is synchronized on the config, so a provider swap waits for a
     * running getter to finish. setName returns this so calls can be chained.
     */
    public static class CrashCallbackConfig {
        private String name;
        private CrashReporter.CrashExtraProvider provider;

        public synchronized byte[] getExtraBytes(int crashType, String errorType, String errorMessage, String errorStack) {
            if (provider != null) {
                return provider.buildExtraBytes(crashType, errorType, errorMessage, errorStack);
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public synchronized Map<String, String> getExtraMap(int crashType, String errorType, String errorMessage, String errorStack) {
            if (provider != null) {
                return provider.buildExtraMap(crashType, errorType, errorMessage, errorStack);
            }
            return null;
        }

        public synchronized void setProvider(CrashReporter.CrashExtraProvider extraprovider) {
            this.provider = extraprovider;
        }

        public synchronized CrashReporter.CrashCallbackConfig setName(String name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Subclasses override these to return the key-value pairs and bytes for a crash, based on the
     * crash type, error type, message and stack from the SDK callback.
     */
    public static class CrashExtraProvider {
        public synchronized Map<String, String> buildExtraMap(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public synchronized byte[] buildExtraBytes(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }
}
