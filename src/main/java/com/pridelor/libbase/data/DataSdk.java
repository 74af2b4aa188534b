/*
 * Static entry point that configures and feeds the analytics SDK held by AppConfig, and sends
 * separate HTTP reports to a statistics server. init requires a channel. It then fires an
 * asynchronous remote-config request, initializes the SDK with channel-tagged global parameters
 * and the device UUID as device id, and schedules a one-off device report. Static flags gate
 * sending and are read at call time, so their setters must run before init to affect its device
 * report. Channel renames persist in ChannelRenameCache with a pending-post flag, which each init
 * retries until the server acknowledges one.
 */
package com.pridelor.libbase.data;

import network.http.client.ApiClient;
import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.exception.ApiException;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.pridelor.count.sdknative.CountlyNative;
import com.pridelor.libbase.count.sdk.AppConfig;
import com.pridelor.libbase.count.sdk.ModuleArgs;
import com.pridelor.libbase.data.cache.ChannelRenameCache;
import com.pridelor.libbase.data.cache.MarketInfoCache;
import com.pridelor.libbase.data.exception.UpdateChannelException;
import com.pridelor.libbase.data.http.entity.CountlyConfigEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utilcode.util.RomUtils;
import com.pridelor.libbase.utilcode.util.VersionUtils;
import com.pridelor.libbase.utils.OaidHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import qcom.common.QApiResult;
import qcom.common.data.EmptyData;
import qcom.common.util.DeviceUuidFactory;
import qcom.zhouyou.http.model.HttpHeaders;

public class DataSdk {
    private static final String TAG = "QDataSDK";
    /**
     * Master switch read by scheduleDeviceReport, trackEvent and onPageStart; calls made while it
     * is false are dropped, not queued.
     */
    private static boolean sendEnabled = true;
    /**
     * Read only by init, where true adds the applyConfig step after SDK initialization.
     */
    private static boolean debugEnabled = false;
    /**
     * Second gate for the device report only; both it and sendEnabled must be true when
     * scheduleDeviceReport runs.
     */
    private static boolean deviceReportEnabled = true;
    /**
     * The whole array is passed to setEnabledFeatures during initCountly, so editing it changes
     * the feature list the SDK is configured with.
     */
    public static final String[] FEATURE_NAMES = { 
            "sessions",
            "events",
            "location",
            "attribution",
            "users",
            "push",
            "star-rating",
            "remote-config",
            "apm",
            "feedback",
            "clicks",
            "scrolls"
    };

    // 初始化
    public static void init(Context context, DeviceParams deviceParams) {
        // A null params object or an empty channel throws before any network or SDK work starts.
        // The config request is only sent, not awaited, so initCountly runs before its reply can
        // set AppConfig's report flags.
        if(deviceParams != null && !TextUtils.isEmpty(deviceParams.getChannel())){
            loadCountlyConfig(context);
            initCountly(context, deviceParams);
            if(debugEnabled){
                applyConfig(context, deviceParams);
            }
            scheduleDeviceReport(context);
        }else{
            throw new RuntimeException("请配置渠道");
        }

    }

    /**
     * Collects device identifiers and posts them to the device-push endpoint, but only when the
     * uppercased Build.BRAND equals one of the two literals compared below; any other brand sends
     * nothing. The two branches send different parameter sets. The outer catch keeps exceptions
     * from reaching the caller, which matters when this runs from a Handler callback.
     */
    private static void reportDeviceInfo(Context context) {
        try {
            String androidId = MarketInfoCache.getInstance().getHonorDeviceId();
            String marketingName = "";
            // Reads a system property through reflection on the hidden SystemProperties class. Any
            // reflection failure leaves marketingName empty, and the report is still sent.
            try {
                Class systemProperties = Class.forName("android.os.SystemProperties");
                Method getMethod = systemProperties.getMethod("get", String.class, String.class);
                Object[] args = new Object[2];
                args[0] = "ro.config.marketing_name";
                args[1] = "";
                // get is static, so the receiver passed to invoke is ignored.
                marketingName = (String) getMethod.invoke(systemProperties, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String appId = context.getPackageName();
            String brand = Build.BRAND;
            // 荣耀手机上报
            if (TextUtils.equals("HONOR", brand.toUpperCase())) {
                // This branch sends the cached OAID under both oaid and hwOaid, and the
                // MarketInfoCache id under both androidId and deviceId. cpu is the first entry of
                // SUPPORTED_ABIS, the device's most preferred ABI.
                ApiClient.request("http://statistics-v3.example:26035/v1/device/push")
                        .param("uuid", new DeviceUuidFactory(context).getUuidString())
                        .param("androidId", androidId)
                        .param("oaid", OaidHelper.getCachedOaid())
                        .param("hwOaid", OaidHelper.getCachedOaid())
                        .param("hman", Build.MANUFACTURER)
                        .param("appId", appId)
                        .param("cpu", Build.SUPPORTED_ABIS[0])
                        .param("deviceBrand", brand)
                        .param("deviceModel", Build.MODEL)
                        .param("spreadModelName", marketingName)
                        .param("apkVerName", VersionUtils.getAppVersionName(context, "com.hihonor.appmarket"))
                        .param("deviceId", androidId)
                        .param("sysVer", VersionUtils.getAndroidVersion())
                        .execute(new ApiCallback<QApiResult<EmptyData>, EmptyData>(new ApiObserver<EmptyData>() {
                            @Override
                            public void onSuccess(EmptyData emptyData) {

                            }

                            @Override
                            public void onError(ApiException e) {
                                // Failures are only reported as caught exceptions; nothing here
                                // retries the request.
                                CrashReporter.reportCaughtException(new UpdateChannelException(e.getMessage()));
                            }
                        }) {});
            } else if (TextUtils.equals("HUAWEI", brand.toUpperCase())) {
                // This branch adds a build number from MarketInfoCache as userAgent, and picks one
                // of two system-name literals from RomUtils.isHarmonyOs.
                ApiClient.request("http://statistics-v3.example:26035/v1/device/push")
                        .param("uuid", new DeviceUuidFactory(context).getUuidString())
                        .param("oaid", OaidHelper.getCachedOaid())
                        .param("deviceId", androidId)
                        .param("deviceBrand", brand)
                        .param("deviceModel", Build.MODEL)
                        .param("sysVer", VersionUtils.getAndroidVersion())
                        .param("userAgent", MarketInfoCache.getInstance().getHuaweiBuildNumber())
                        .param("hwSystemName", RomUtils.isHarmonyOs()? "HarmonyOS" : "EMUI")
                        .execute(new ApiCallback<QApiResult<EmptyData>, EmptyData>(new ApiObserver<EmptyData>() {
                            @Override
                            public void onSuccess(EmptyData emptyData) {

                            }

                            @Override
                            public void onError(ApiException e) {
                                CrashReporter.reportCaughtException(new UpdateChannelException(e.getMessage()));
                            }
                        }) {});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 调度设备信息上报
    public static void scheduleDeviceReport(Context context) {
        if(sendEnabled && deviceReportEnabled){
            // When no OAID is cached yet, the report is delayed 2000 ms once and then sent even if
            // the OAID is still empty.
            if (!TextUtils.isEmpty(OaidHelper.getCachedOaid())) {
                DataSdk.reportDeviceInfo(context);
            } else {
                // new Handler() binds to the calling thread's Looper, so this method must be
                // called from a thread that has one, such as the main thread. The delayed task
                // does not recheck the flags, so disabling them afterwards does not cancel it.
                Handler handler = new Handler();
                handler.postDelayed(() -> DataSdk.reportDeviceInfo(context), 2000);
            }
        }

    }

    //停止
    public static void stop() {

    }

    //初始化Countly
    private static void initCountly(Context context, DeviceParams deviceParams) {
        String countlyKey =  context.getResources().getString(R.string.countly_key);
        Map<String, String> globalCommon = new HashMap<>();
        // A channel saved by an earlier updateChannel overrides the one passed in and is written
        // back into deviceParams. For example, params {channel:"a", oaId:"x"} with a cached "b"
        // give global parameters {store:"b", oaId:"x"}.
        String channel = ChannelRenameCache.getInstance().getChannelName();
        if(!TextUtils.isEmpty(channel)){
            globalCommon.put("store", channel);
            deviceParams.setChannel(channel);
        }else{
            globalCommon.put("store", deviceParams.getChannel());
        }

        // The channel is sent only as store, so the raw key is removed before merging. This also
        // removes it from the caller's DeviceParams, whose getChannel then returns null.
        deviceParams.getValues().remove("channel");
        globalCommon.putAll(deviceParams.getValues());


        String url = context.getString(R.string.countly_url);

        // Logging is always on at AppConfig level, while debug mode and module logging follow the
        // manifest flag read by isQLogDebugEnabled.
        AppConfig.getInstance().setLoggingEnabled(true);
        AppConfig.getInstance().setDebugMode(isQLogDebugEnabled(context));
        // The device id given here is the same DeviceUuidFactory UUID that device reports send as
        // uuid.
        AppConfig.getInstance()
                .init(new ModuleArgs(context, countlyKey, url)
                        .setLoggingEnabled(isQLogDebugEnabled(context))
                        //设置事件公共参数
                        .setGlobalParams(globalCommon)
                        .setUploadDelay(100)
                        .enableBackgroundTracking()
                        .setCrashReportingEnabled(true)
                        .enableLogCapture()
                        .setBatchSize(1)
                        .setSessionTrackingEnabled(true)
                        .setLocationEnabled(false)
                        .setViewTrackingEnabled(true)
                        .setEnabledFeatures(FEATURE_NAMES)
                        //deviceID设为唯一标识
                        .setDeviceId(new DeviceUuidFactory(context).getUuidString()));
        CountlyNative.init(context.getApplicationContext());
        // If a rename was stored but its post never succeeded, the flag is still set, so each init
        // resends it through updateChannel until a success clears it.
        if (ChannelRenameCache.getInstance().isPostRenamed() && !TextUtils.isEmpty(channel)) {
            DataSdk.updateChannel(channel);
        }
    }

    /**
     * Reads the QLOG_ENABLE_DEBUG manifest meta-data flag and defaults to true when the key is
     * absent. Any exception, including a null metaData bundle when the manifest declares none,
     * also yields true.
     */
    private static boolean isQLogDebugEnabled(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getBoolean("QLOG_ENABLE_DEBUG", true);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    //Countly相关配置
    private static void applyConfig(Context context, DeviceParams deviceParams) {

    }

    public static void login(Context context, String userId) {
    }

    public static void setUserName(String name) {
    }

    public static void setUserProperty(String key, Object value) {
    }

    //埋点
    public static void trackEvent(Context context, String eventName, Map<String, Object> segmentation) {
        // Events are dropped silently when sending is off or AppConfig is not yet initialized, for
        // example when this is called before init.
        if (sendEnabled && AppConfig.getInstance().isInitialized()) {
            AppConfig.getInstance().events().recordEvent(eventName, segmentation);
        }
    }

    //带value埋点
    public static void trackEventWithValue(Context context, String eventName, double sum, Map<String, Object> segmentation) {
    }

    //页面跳转
    public static void onPageStart(Context context, String pageName) {
        // Views follow the same gate as events, so page starts before init are lost.
        if (sendEnabled && AppConfig.getInstance().isInitialized()) {
            AppConfig.getInstance().events().recordView(pageName);
        }
    }

    /**
     * A page's view ends when the next one is recorded, so nothing is sent here.
     */
    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onActivityResume(Context context) {
        // Non-Activity contexts are ignored.
        if (context instanceof Activity) {
            AppConfig.getInstance().onStart((Activity) context);
        }
    }

    public static void onActivityPause(Context context) {
        // Only an Activity triggers onStop, matching the check in onActivityResume.
        if (context instanceof Activity) {
            AppConfig.getInstance().onStop();
        }
    }

    //异常日志采集
    public static void reportError(Context context, String errorMsg) {
    }


    /**
     * 加载统计配置
     */
    private static void loadCountlyConfig(Context context) {
        HttpHeaders headers = new HttpHeaders();
        // packageName is added as a common header on the shared ApiClient before the request, so
        // it accompanies this config call.
        headers.put("packageName", context.getPackageName());

        ApiClient.getInstance().addCommonHeaders(headers);
        ApiClient.request("http://statistics-v3.example:26035/v1/getConfig")
                .execute(new ApiCallback<QApiResult<CountlyConfigEntity>, CountlyConfigEntity>(
                        new ApiObserver<CountlyConfigEntity>() {
                            @Override
                            public void onSuccess(CountlyConfigEntity countlyConfigEntity) {
                                QLog.debug(TAG, "loadCountlyConfig : " + countlyConfigEntity.toString());
                                // The reply only sets AppConfig's two static report flags, and it
                                // normally arrives after initCountly has run. On error, the flags
                                // keep whatever values they already had.
                                AppConfig.reportEnabled = countlyConfigEntity.isReport();
                                AppConfig.reportPageEnabled = countlyConfigEntity.isReportPage();

                            }

                            @Override
                            public void onError(ApiException e) {
                                QLog.debug(TAG, "loadCountlyConfig onError : " + e.getMessage());
                                // A config failure is reported with the same
                                // UpdateChannelException type used for channel and device posts.
                                CrashReporter.reportCaughtException(new UpdateChannelException(e.getMessage()));
                            }
                        }
                ) {
                });
    }

    //更新渠道
    public static void updateChannel(String newChannel) {
        // Empty names are ignored. Otherwise the name is persisted and patched into the live
        // global parameters as store when the SDK config exists. It is also marked pending before
        // posting, so a failed post is retried by the next init.
        if (TextUtils.isEmpty(newChannel)) return;
        ChannelRenameCache.getInstance().setChannelName(newChannel);
        ModuleArgs dataSdkConfig = AppConfig.getInstance().getConfig();
        if (dataSdkConfig != null) {
            Map<String, String> globalCommon = dataSdkConfig.getGlobalParams();
            if (globalCommon != null) {
                globalCommon.put("store", newChannel);
            }
        }
        // The flag is set before the request, so a failure or crash mid-post leaves it set.
        ChannelRenameCache.getInstance().setPostRenamed(true);
        postChannelUpdate(newChannel);
    }

    private static void postChannelUpdate(String newChannel) {
        ApiClient.request("http://statistics-v3.example:26035/v1/vivo/callback")
                .param("channelCode", newChannel)
                .execute(new ApiCallback<QApiResult<EmptyData>, EmptyData>(new ApiObserver<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        QLog.debug(TAG, "postUpdateChannel onSuccess");
                        // Only success clears the pending flag; onError leaves it set for the next
                        // initCountly.
                        ChannelRenameCache.getInstance().setPostRenamed(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debug(TAG, "postUpdateChannel onError : " + e.getMessage());
                        CrashReporter.reportCaughtException(new UpdateChannelException(e.getMessage()));
                    }
                }) {
                });
    }

    //设置debug开关
    public static void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    public static void setReportEnabled(boolean enabled) {
        // Affects only later calls; a device report already posted to the Handler still runs.
        sendEnabled = enabled;
    }

    //设备信息上报开关
    public static void setDeviceReportEnabled(boolean enabled) {
        deviceReportEnabled = enabled;
    }

}
