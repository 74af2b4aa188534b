/*
 * Decides whether the store for the device's brand has a newer build than the installed app, and
 * runs every check on one shared background thread. checkUpdate reads a two-level credential map
 * from an assets JSON file via getMarketConfig. It picks the inner map by the developer_path
 * string resource and the entry by the lowercased Build.BRAND, then passes that credential to the
 * checker class chosen by brand. A market version code above the installed one is stored in MMKV
 * through saveReleaseVersionCode and reported as true, and getReleaseVersionCode reads it back
 * later.
 */
package com.pridelor.libbase.appupdate.checker;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridelor.libbase.R;
import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.AppVersionUtils;
import com.tencent.mmkv.MMKV;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VersionCheckManager {

    private static final String LOG_TAG = "VersionCheckManager";

    /**
     * One worker thread shared by all calls, so concurrent checkUpdate requests queue and run one
     * after another, and callbacks fire on this thread rather than on the caller's.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * MMKV key in the default MMKV instance under which the newest market version code is stored
     * and read.
     */
    private static String VERSION_CODE_KEY = "release_version_code";

    /**
     * Set to true whenever a store checker returns -1; this class only ever sets it to true and
     * never resets it.
     */
    public static boolean marketCheckFailed = false;

    /**
     * Counts the device as online only when the active network reports both internet capability
     * and validation by the system; a missing service, network or capability set, or any
     * exception, yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return false;

            Network network = cm.getActiveNetwork();
            if (network == null) return false;

            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps == null) return false;

            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Exception e) {
            return false;
        }
    }

    // 回调接口
    public interface VersionCheckCallback {
        /*
         * result:true有更新 false没更新
         */
        void onResult(boolean result);
    }

    /**
     * Returns at once while the work runs on the executor; after the null-callback check, each
     * return path calls onResult once, with true only when a newer market version was found and
     * saved.
     */
    public static void checkUpdate(Context context, VersionCheckCallback callback) {
        executor.execute(() -> {
            QLog.debug(LOG_TAG, "checkUpdate start");
            if (callback == null) {
                QLog.debug(LOG_TAG, "callback = null");
                return;
            }

            // The connectivity check comes before any config is read, so no asset parsing or
            // request happens without a validated network.
            if (!isNetworkAvailable(context)) {
                QLog.debug(LOG_TAG, "checkUpdate = 没网");
                callback.onResult(false);
                return;
            }

            if (context == null) {
                QLog.debug(LOG_TAG, "context = null");
                callback.onResult(false);
                return;
            }

            // Lowercased so it matches the brand keys in the config and the switch cases; a null
            // brand becomes empty, which can only match an empty key or the default branch.
            String brand = Build.BRAND;
            if (brand != null) {
                brand = brand.toLowerCase();
            } else {
                brand = "";
            }

            QLog.debug(LOG_TAG, "brand : " + brand);

            // Expected shape is developer path, then lowercase brand, then credential; null when
            // the asset is missing or cannot be parsed.
            Map<String, Map<String, CredentialConfig>> configMap = getMarketConfig(context);

            String developer = context.getResources().getString(R.string.developer_path);
            if (TextUtils.isEmpty(developer)) {
                QLog.debug(LOG_TAG, "developer = null");
                callback.onResult(false);
                return;
            }

            if (configMap != null) {
                Map<String, CredentialConfig> brandMap = configMap.get(developer);
                if (brandMap != null) {
                    CredentialConfig credential = brandMap.get(brand);

                    // For these two brands, a non-empty key and secret pair in string resources
                    // replaces the config entry, or supplies one when the brand map has none; a
                    // non-null brand map for the developer is still required.
                    if ("oppo".equals(brand) || "oneplus".equals(brand)) {
                        // oppo/oneplus 优先使用资源中配置的凭据
                        String access_secret = context.getResources().getString(R.string.oppo_checkversion_access_secret);
                        String access_key = context.getResources().getString(R.string.oppo_checkversion_access_key);
                        if (!TextUtils.isEmpty(access_secret) && !TextUtils.isEmpty(access_key)) {
                            credential = new CredentialConfig();
                            credential.setAccess_secret(access_secret);
                            credential.setAccess_key(access_key);
                        }
                    }

                    if (credential != null) {
                        int marketVersionCode = -1;
                        // Brands not listed in the cases fall to the default branch, so any other
                        // brand that has a config entry is queried through VivoVersionChecker.
                        switch (brand) {
                            case "oppo", "oneplus" -> {
                                marketVersionCode = OppoVersionChecker.getMarketVersionCode(context.getPackageName(), credential);
                            }
                            case "honor" -> {
                                marketVersionCode = HonorVersionChecker.getMarketVersionCode(context.getPackageName(), credential);
                            }
                            case "huawei" -> {
                                marketVersionCode = HuaweiVersionChecker.getMarketVersionCode(context.getPackageName(), credential);
                            }
                            case "xiaomi", "redmi" -> {
                                // This checker alone takes the context, because it loads a
                                // certificate from assets.
                                marketVersionCode = XiaoMiVersionChecker.queryMarketVersionCode(context, context.getPackageName(), credential);
                            }
                            default -> {
                                marketVersionCode = VivoVersionChecker.getMarketVersionCode(context.getPackageName(), credential);
                            }
                        }

                        int appVersionCode = AppVersionUtils.getAppVersionCode(context);

                        QLog.debug(LOG_TAG, "marketVersionCode : " + marketVersionCode);
                        QLog.debug(LOG_TAG, "appVersionCode : " + appVersionCode);
                        QLog.debug(LOG_TAG, "checkUpdate end");

                        // -1 is the checkers' failure value; it only raises the flag and then
                        // still falls through to the comparison below.
                        if (marketVersionCode == -1) {
                            marketCheckFailed = true;
                        }

                        // Example: installed 12 and market 15 saves 15 and reports true; a failed
                        // query gives -1, which is not above any installed code of -1 or more, so
                        // it reports false.
                        if (appVersionCode < marketVersionCode) {
                            saveReleaseVersionCode(marketVersionCode);
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    } else {
                        QLog.debug(LOG_TAG, "credential = null");
                        callback.onResult(false);
                    }
                } else {
                    QLog.debug(LOG_TAG, "brandMap = null");
                    callback.onResult(false);
                }
            } else {
                QLog.debug(LOG_TAG, "configMap = null");
                callback.onResult(false);
            }
        });
    }

    /**
     * Gives -1 when no market version has been saved yet.
     */
    public static int getReleaseVersionCode() {
        return MMKV.defaultMMKV().decodeInt(VERSION_CODE_KEY,-1);
    }

    /**
     * Any exception, including a missing asset file, is printed and turned into null, which makes
     * checkUpdate report no update.
     */
    public static Map<String, Map<String, CredentialConfig>> getMarketConfig(Context context) {
        try {
            AssetManager assetManager = context.getAssets();
            try (InputStream inputStream = assetManager.open("VersionCheck/config.json");
                 InputStreamReader reader = new InputStreamReader(inputStream)) {
                Gson gson = new Gson();
                // The TypeToken keeps the full nested generic type, so Gson builds
                // CredentialConfig values instead of plain maps.
                Type type = new TypeToken<Map<String, Map<String, CredentialConfig>>>() {
                }.getType();
                return gson.fromJson(reader, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites any earlier value; checkUpdate calls it only when the market code is above the
     * installed one.
     */
    public static void saveReleaseVersionCode(int versionCode) {
        MMKV.defaultMMKV().encode(VERSION_CODE_KEY,versionCode);
    }
}
