/*
 * Sends a one-time device report. initialize reads the MAC address and device UUID from
 * DeviceInfoCache into static fields, then submitDeviceInfo adds them as common headers on the
 * shared ApiClient and posts to the device submit path with 5-second timeouts. The initialized
 * flag turns later calls into no-ops. Failures are only logged and passed to CrashReporter.
 */
package com.pridelor.libbase.statistics;

import network.http.client.ApiClient;
import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.exception.ApiException;


import android.content.Context;

import com.pridelor.libbase.cache.DeviceInfoCache;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import qcom.common.QApiResult;
import qcom.zhouyou.http.model.HttpHeaders;

public class HuaweiStatisticsHelper {

    private static final String TAG = "HuaweiTestStatisticsHelper";

    /**
     * Set before any work runs, so if the first attempt throws, later calls still return at once
     * and the report is not retried.
     */
    private static boolean initialized = false;
    private static String macAddress;
    private static String fallbackId = "111111111111";
    private static String networkStatus;

    public static void initialize(Context context) {
        if (initialized) return;
        initialized = true;
        try {
            macAddress = DeviceInfoCache.getInstance().getMac();
            // The networkStatus field holds the device UUID, and that value goes out under the
            // "networkStatus" header.
            networkStatus = DeviceInfoCache.getInstance().getDeviceUuid();
            submitDeviceInfo();
        } catch (Exception e) {
            CrashReporter.reportCaughtException(e);
        }
    }

    private static void submitDeviceInfo() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("networkStatus", networkStatus);
        headers.put("mac", macAddress);
        // These are added as common headers, so the two values go out with this post and with any
        // later request made through the same ApiClient instance.
        ApiClient.getInstance().addCommonHeaders(headers);
        ((ApiClient.ApiRequest) ApiClient.post("/ad/app/store/device/submit").readTimeOut(5000L)
                .writeTimeOut(5000L).connectTimeout(5000L))
                .execute(new ApiCallback<QApiResult<DefaultEntity>, DefaultEntity>(new ApiObserver<DefaultEntity>() {
            @Override
            public void onSuccess(DefaultEntity result) {
                QLog.debug(TAG, TAG + " 成功 ");
            }

            @Override
            public void onError(ApiException e) {
                // Errors are logged and reported only. The request is never retried.
                QLog.debug(TAG, TAG + " 上报失败  : " + e.getMessage());
                CrashReporter.reportCaughtException(e);
            }
        }) {
        });
    }
}
