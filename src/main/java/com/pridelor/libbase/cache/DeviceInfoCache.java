/*
 * Gathers device and environment facts, namely proxy settings, battery level, ringer mode,
 * charging and plug state, adb and root status and a device id, into fields when init runs. MAC,
 * IMEI, network type and a report flag are kept in the default MMKV store. Getters backed by
 * fields return defaults such as false, 0 or an empty id until init has run. Other getters read
 * MMKV on each call. reportInstallSource sends the installer package through DataSdk and sets an
 * MMKV flag so it is not sent again.
 */
package com.pridelor.libbase.cache;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.InputDevice;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.DeviceUtils;
import com.pridelor.libbase.utilcode.util.PhoneUtils;
import com.pridelor.libbase.utilcode.util.MacAddressUtils;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public class DeviceInfoCache {

    /**
     * The holder idiom builds the single instance when the holder class is first loaded, and the
     * JVM class-initialisation lock makes that thread-safe.
     */
    public static DeviceInfoCache getInstance() {
        return DeviceInfoCacheHolder.getInstance();
    }

    public static class DeviceInfoCacheHolder {
        private static final DeviceInfoCache instance = new DeviceInfoCache();

        private DeviceInfoCacheHolder() {
        }

        public static DeviceInfoCache getInstance() {
            return instance;
        }

    }

    /**
     * These strings are the MMKV keys. Changing one would orphan the values saved by earlier runs.
     */
    private static String firstInitKey = "frist_init";
    private static String imeiKey = "info_imei";
    private static String macKey = "info_mac";
    private static String networkTypeKey = "info_network_type";
    private static String romVersionKey = "rom_version";

    /**
     * Stays null until loadDeviceUuid succeeds.
     */
    private static String deviceUuid; // 设备唯一标识

    private static final String TAG = "PrivacyDeviceInfoCache";

    public boolean isCharging() {
        return charging;
    }

    public int getPluggedType() {
        return pluggedType;
    }

    private static boolean usingProxy; // 是否启用了代理

    private static boolean silentMode; // 是否静音
    private static boolean rooted; // 是否root

    /**
     *    是否正在充电
     */
    private static boolean charging; // 是否充电
    /**
     * Set to -1 when no battery intent is available.
     */
    private static int pluggedType; // 充电方式
    private static boolean adbEnabled; // 是否启用adb

    public String getRomVersion() {
        return MMKV.defaultMMKV().decodeString(romVersionKey,"");
    }


    /**
     * Holds a percentage computed from the battery intent's level and scale.
     */
    private int batteryLevel; // 电池电量

    private boolean isFirstInit() {
        // Reads true until init stores false, so the default itself marks a first launch.
        return MMKV.defaultMMKV().decodeBool(firstInitKey, true);
    }
    public int getBatteryLevel() {
        return batteryLevel;
    }
    public boolean isSilentMode() {
        return silentMode;
    }
    /**
     * Returns the same field as isCharging.
     */
    public boolean isPowered() {
        return charging;
    }

    public String getDeviceUuid() {
        return deviceUuid == null ? "" : deviceUuid;
    }


    private boolean hasProxy() {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPortString = System.getProperty("http.proxyPort");
        // A host with port "8080" counts as a proxy, while a missing port becomes 0 and does not.
        // A non-numeric port throws NumberFormatException, which init's outer catch absorbs,
        // skipping all the loaders.
        int proxyPort = TextUtils.isEmpty(proxyPortString) ? 0 : Integer.parseInt(proxyPortString);
        return !TextUtils.isEmpty(proxyHost) && proxyPort != 0;
    }

    private void onFirstLaunch() {
    }

    public void init() {
        try {
            usingProxy = hasProxy();
            if (isFirstInit()) {
                // The flag is written before MAC and IMEI are read, so if either read throws, they
                // are not attempted again on later launches.
                MMKV.defaultMMKV().encode(firstInitKey, false);
                saveMac(MacAddressUtils.getMacAddress());
                saveImei(PhoneUtils.getImei());
                onFirstLaunch();
            }
            // Each loader runs on its own. One that throws is logged and does not skip the later
            // ones, and its field keeps its previous value.
            runLoader(this::loadDeviceUuid);
            runLoader(this::loadBatteryLevel);
            runLoader(this::loadRingerMode);
            runLoader(this::loadChargingState);
            runLoader(this::loadAdbState);
            runLoader(this::loadPluggedState);
            runLoader(this::loadRootState);
        } catch (Throwable t) {
            QLog.debug(TAG, "init failed: " + t);
        }
    }

    /**
     * Runs one loader and logs any Throwable it throws, so a single failure leaves only that
     * loader's field unchanged.
     */
    private void runLoader(Runnable loader) {
        try {
            loader.run();
        } catch (Throwable t) {
            QLog.debug(TAG, "loader failed: " + t);
        }
    }

    private void loadPluggedState() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // With a null receiver, registerReceiver returns the sticky battery intent without
        // registering anything.
        Intent batteryStatus = BaseApplication.getAppContext().registerReceiver(null, ifilter);
        if (batteryStatus != null) {
            pluggedType = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        } else {
            pluggedType = -1;
        }
    }

    private void loadAdbState() {
        try {
            // A missing setting defaults to 0, which counts as disabled.
            adbEnabled = Settings.Secure.getInt(BaseApplication.getAppContext().getContentResolver(), Settings.Secure.ADB_ENABLED, 0) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            adbEnabled = false;
        }
    }

    private void loadChargingState() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = BaseApplication.getAppContext().registerReceiver(null, ifilter);

        // A null intent throws here, and runLoader catches it. Only 0 counts as unplugged, so a
        // missing extra (-1) reads as charging.
        int pluggedState = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        charging = pluggedState != 0; //BATTERY_PLUGGED_AC,USB,WIRELESS 等充电都算
    }

    private void loadRingerMode() {
        AudioManager audioManager = (AudioManager) BaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // Values 0 and 1 are AudioManager's silent and vibrate modes.
        silentMode = (ringerMode == 0 || ringerMode == 1); //静音或震动模式都算
    }

    private void loadBatteryLevel() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = BaseApplication.getAppContext().getApplicationContext().registerReceiver(null, ifilter);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division truncates, so level 45 with scale 50 gives 90. A scale of 0 throws
        // ArithmeticException, which runLoader catches.
        batteryLevel = (level * 100) / scale;
    }

    private void loadRootState() {
        rooted = DeviceUtils.isDeviceRooted();
    }

    private void loadDeviceUuid() {
        deviceUuid = DeviceUtils.getUniqueDeviceId().toString();
    }

    public String getInstallSource(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String source;
            // API 30 and later uses InstallSourceInfo, and older levels use the older installer
            // query. Either path can return null when no installer is recorded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo info = packageManager.getInstallSourceInfo(context.getPackageName());
                source = info.getInstallingPackageName();
            } else {
                source = packageManager.getInstallerPackageName(context.getPackageName());
            }
            return source;
        } catch (Exception e) {
            // Any failure, such as an unknown package name, is reported as "UNKNOWN".
            return "UNKNOWN";
        }
    }

    public void logInputDevices() {
        // Writes one debug line for each input device that still resolves by id.
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int id : deviceIds) {
            InputDevice dev = InputDevice.getDevice(id);
            if (dev != null) {
                QLog.debug("InputDeviceInfo", "Device ID: " + dev.getId() +
                        ", Name: " + dev.getName() +
                        ", Descriptor: " + dev.getDescriptor() +
                        ", VendorId: " + dev.getVendorId() +
                        ", ProductId: " + dev.getProductId());
            }
        }
    }

    private void saveMac(String mac) {
        // A null or empty value is not saved, so any value stored earlier is kept.
        if (!TextUtils.isEmpty(mac)) {
            MMKV.defaultMMKV().encode(macKey, mac);
        }
    }

    private void saveImei(String imei) {
        if (!TextUtils.isEmpty(imei)) {
            MMKV.defaultMMKV().encode(imeiKey, imei);
        }
    }

    public String getMac() {
        return MMKV.defaultMMKV().decodeString(macKey, "");
    }
    public String getImei() {
        return MMKV.defaultMMKV().decodeString(imeiKey, "");
    }



    public void reportInstallSource() {
        MMKV mmkv = MMKV.defaultMMKV();
        String install_info_reported_key = "install_info_reported";
        // The flag is set only after trackEvent returns, so an exception thrown before then leaves
        // it unset and a later call tries again.
        if (mmkv.getBoolean( install_info_reported_key, false)) {
            return;
        }
        String source = getInstallSource(BaseApplication.getAppContext());
        // "".equals(null) is false, so an empty source becomes "UNKNOWN" and a null source is sent
        // as the string "null".
        if ("".equals(source)) {
            source = "UNKNOWN"; // 获取到空的source时统一使用UNKNOWN上报
        } else if (source == null) {
            source = "null";
        }
        QLog.debug(TAG, "install : " + source);
        HashMap<String, Object> params = new HashMap<>();
        params.put("i", source);
        DataSdk.trackEvent(BaseApplication.getAppContext(), "pa_insti", params);
        mmkv.putBoolean(install_info_reported_key, true);
    }

    /**
     * Returns the same field as isSilentMode.
     */
    public boolean isMuted() {
        return silentMode;
    }

    public boolean isAdbEnabled() {
        return adbEnabled;
    }

    public boolean isRooted() {
        return rooted;
    }

    /**
     * 是否使用了代理
     */
    public boolean isUsingProxy() {
        return usingProxy;
    }

    /**
     * The current connection, "wifi", "mobile" or "none", also kept for the next start.
     */
    public String getNetworkStatus() {
        String status = "none";
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) BaseApplication.getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps != null) {
                // Any transport other than wifi, for example ethernet, is reported as "mobile".
                status = caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) ? "wifi" : "mobile";
            }
        } catch (Throwable t) {
            // On failure, the last saved value is returned, or "none" if nothing was saved. Every
            // result is written back.
            status = MMKV.defaultMMKV().decodeString(networkTypeKey, "none");
        }
        MMKV.defaultMMKV().encode(networkTypeKey, status);
        return status;
    }

    /**
     * Reports a network proxy in use.
     */
    public void checkProxy() {
        // Refreshes the flag that init also sets, and sends an event only when a proxy is found.
        usingProxy = hasProxy();
        if (usingProxy) {
            DataSdk.trackEvent(BaseApplication.getAppContext(), "pa_proxy", null);
        }
    }

    /**
     * The ad-review state the server gave this device (100 means under review).
     */
    public int getReviewCode() {
        // Returns 0 when no value was ever stored.
        return MMKV.defaultMMKV().decodeInt("ad_review_code", 0);
    }

    public boolean isReviewEnabled() {
        // Reads MMKV on every call and returns false when the key is absent.
        return MMKV.defaultMMKV().decodeBool("ad_review_enabled", false);
    }

    public boolean isReviewMatched() {
        return MMKV.defaultMMKV().decodeBool("ad_review_matched", false);
    }
}
