/*
 * Captures device identifiers for two app markets once, on first run. initMarketInfo checks a
 * first-run flag and clears it, then reads a device ID and a build number from DeviceInfo and
 * saves each value that is not empty into the default MMKV store. The public getters read those
 * values back and return "" until a non-empty value has been saved. The singleton holds no state
 * of its own.
 */
package com.pridelor.libbase.data.cache;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.utilcode.util.DeviceInfo;
import com.tencent.mmkv.MMKV;

/**
 * 配置缓存
 */
public class MarketInfoCache {
    /**
     * 华为应用市场build number值的key
     */
    private static String HUAWEI_BUILD_NUMBER_KEY = "huawei_market_build_number";
    /**
     * 第三方商店首次搜获初始化key
     */
    private static String THIRD_MARKET_SEARCH_FIRST_INIT_KEY = "third_market_search_first_init";

    /**
     * 荣耀应用市场device ID值的key
     */
    private static String HONOR_DEVICE_ID_KEY = "honor_market_device_id";

    public static MarketInfoCache getInstance() {
        return MarketCacheHolder.getInstance();
    }

    /**
     * Defaults to true, so it stays true until initMarketInfo writes false.
     */
    private boolean isSearchFirstInit() {
        return MMKV.defaultMMKV().decodeBool(THIRD_MARKET_SEARCH_FIRST_INIT_KEY, true);
    }

    private void saveHuaweiBuildNumber(String buildNumber) {
        if (!TextUtils.isEmpty(buildNumber)) {
            MMKV.defaultMMKV().encode(HUAWEI_BUILD_NUMBER_KEY, buildNumber);
        }
    }

    private void saveHonorDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            MMKV.defaultMMKV().encode(HONOR_DEVICE_ID_KEY, deviceId);
        }
    }

    public String getHonorDeviceId() {
        return MMKV.defaultMMKV().decodeString(HONOR_DEVICE_ID_KEY, "");
    }

    public String getHuaweiBuildNumber() {
        return MMKV.defaultMMKV().decodeString(HUAWEI_BUILD_NUMBER_KEY, "");
    }

    public void initMarketInfo(Context context) {
        // The flag is written before the lookups. A Throwable from either lookup is swallowed and
        // neither lookup is retried on later calls. If the device ID lookup throws, the build
        // number is never read.
        if (isSearchFirstInit()) {
            // 初始化完成-记录
            MMKV.defaultMMKV().encode(THIRD_MARKET_SEARCH_FIRST_INIT_KEY, false);
            try {
                // 荣耀应用市场信息
                final String deviceID = DeviceInfo.getDeviceId(context);
                saveHonorDeviceId(deviceID);

                // 华为应用市场信息
                final String buildNumber = DeviceInfo.getBuildNumber();
                saveHuaweiBuildNumber(buildNumber);
            } catch (Throwable throwable) {
            }
        }
    }

    public static class MarketCacheHolder {
        private static final MarketInfoCache INSTANCE = new MarketInfoCache();

        private MarketCacheHolder() {}

        public static MarketInfoCache getInstance() {
            return INSTANCE;
        }
    }
}
