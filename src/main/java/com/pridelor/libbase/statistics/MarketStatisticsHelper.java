/*
 * Picks a device-report endpoint from Build.BRAND and posts brand-specific device fields to it at
 * most once per class load. init compares the brand against two literals, builds uploadUrl from
 * the countly_url string resource plus a path for that brand, and calls the matching builder. Each
 * builder fills HttpParams from its helper classes and hands them to postEvent, which reads the
 * shared uploadUrl. Any other brand sends nothing. Exceptions are caught and printed or passed to
 * CrashReporter.
 */
package com.pridelor.libbase.statistics;

import network.http.client.ApiClient;
import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.exception.ApiException;


import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.pridelor.libbase.R;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.statistics.oppo.ImeiReader;
import com.pridelor.libbase.statistics.oppo.OppoAppConfig;
import com.pridelor.libbase.statistics.oppo.OppoDeviceInfo;
import com.pridelor.libbase.statistics.oppo.OppoPlatformInfo;
import com.pridelor.libbase.statistics.oppo.OppoSystemInfo;
import com.pridelor.libbase.statistics.vivo.VivoBuildInfo;
import com.pridelor.libbase.statistics.vivo.VivoCpuInfo;
import com.pridelor.libbase.statistics.vivo.VivoImeiProvider;
import com.pridelor.libbase.statistics.vivo.VivoMacProvider;
import com.pridelor.libbase.statistics.vivo.VivoPackageInfo;
import com.pridelor.libbase.statistics.vivo.VivoTraceInfo;
import com.pridelor.libbase.utils.OaidHelper;

import java.net.URLEncoder;

import qcom.common.QApiResult;
import qcom.zhouyou.http.model.HttpParams;

public class MarketStatisticsHelper {

    private static final String TAG = "MarketStatisticsHelper";
    private static final String A = "";
    private static final String B = "";
    private static final String C = "";

    /**
     * Set before the brand check, so an empty or unmatched brand still marks the helper as done
     * and later calls return immediately.
     */
    private static boolean initialized = false;
    private static String imei;
    private static String uploadUrl;

    public static void init(Context context) {
        String curBrand = Build.BRAND;
        if (initialized) return;
        initialized = true;
        if (TextUtils.isEmpty(curBrand)) return;
        // The brand is lowercased first, so any casing of it matches the lowercase literal.
        if ("vivo".equals(curBrand.toLowerCase())) {
            // uploadUrl has to be assigned before the builder runs, because postEvent reads it
            // from this static field rather than taking it as an argument.
            uploadUrl = context.getResources().getString(R.string.countly_url) + "/v1/device/add";
            postVivoStats(context);
        } else if ("oppo".equals(curBrand.toLowerCase())) {
            uploadUrl = context.getResources().getString(R.string.countly_url) + "/v1/device/oppo/add";
            postOppoStats(context);
        }
    }

    /**
     * Returns the installed versionCode of packname. If PackageManager reports the package as not
     * found, it returns 0.
     */
    private static int getVersionCode(Context context, String packname) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = pm.getPackageInfo(packname, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static void postOppoStats(Context context) {
        try {
            int marketCode = OppoDeviceInfo.getMarketVersionCode(context);
            String marketname = OppoDeviceInfo.getMarketVersionName(context);
            // platform is a slash-joined base: brand/model/SDK level/OS release/resolved
            // brand/platform version. For example, with placeholder values it reads
            // "B/M/29/10/R/P".
            StringBuilder platform = new StringBuilder(OppoDeviceInfo.getBrandName(context));
            platform.append("/")
                    .append(OppoDeviceInfo.getModel()).append("/")
                    .append(OppoDeviceInfo.getSdkVersion()).append("/")
                    .append(OppoDeviceInfo.getOsRelease()).append("/")
                    .append(OppoDeviceInfo.getResolvedBrand(context)).append("/")
                    .append(OppoPlatformInfo.getPlatformVersion(context));
            // versionInfo and platform2 both start from a copy of platform.toString(), so the base
            // builder is not changed. versionInfo adds the display id and market code. platform2
            // adds the fixed "2101", the market code and the market version name.
            StringBuilder versionInfo = new StringBuilder(platform.toString())
                    .append("/").append(OppoDeviceInfo.getDisplayId())
                    .append("/").append(marketCode);
            StringBuilder platform2 = new StringBuilder(platform.toString())
                    .append("/").append("2101")
                    .append("/").append(marketCode)
                    .append("/").append(OppoDeviceInfo.getMarketVersionName(context));

            // UTF-8 URL encoding keeps the slashes and spaces inside one form value. If encoding
            // fails, the outer catch skips the whole report.
            String versionInfoStr = URLEncoder.encode(versionInfo.toString(), "UTF-8");
            String imeinfo = ImeiReader.getImei(context);
            // The value sent as imei has the form reader value, "//", the static imei field, then
            // "/". For example, "123" gives "123//" followed by the field and "/". An empty reader
            // value makes it start with "//".
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(imeinfo)) {
                sb.append(imeinfo).append("//");
            } else
                sb.append("//");
            imeinfo = sb.append(MarketStatisticsHelper.imei).append("/").toString();
            String platformStr2 = URLEncoder.encode(platform2.toString(), "UTF-8");
            String appId = OppoDeviceInfo.getBrandName(context) + "";
            String cpuAbi = OppoSystemInfo.getCpuAbi();
            int romVersion = OppoAppConfig.romInfo.romVersion;

            HttpParams p = new HttpParams();
            p.put("appVersionName", marketname);
            p.put("appVersionCode", String.valueOf(marketCode));
            p.put("userAgent", platformStr2);
            p.put("appId", appId);
            p.put("cpuArch", cpuAbi);
            p.put("appPkgName", context.getPackageName());
            p.put("romver", String.valueOf(romVersion));
            p.put("", versionInfoStr);
            p.put("imei", imeinfo);
            p.put("shopPkgName", OppoDeviceInfo.getMarketPackage());
            p.put("oaid", OaidHelper.getCachedOaid());

            postEvent(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void postVivoStats(Context context) {
        HttpParams p = new HttpParams();
        try {
            p.put("deviceBrand", Build.BRAND);
            p.put("systemModel", Build.MODEL);
            p.put("appPkgName", context.getPackageName());
            p.put("buildNumber", VivoBuildInfo.getBuildNumber());
            // The CPU info is URL-encoded with UTF-8 before it is put into the params.
            String cpuInfo = URLEncoder.encode(VivoCpuInfo.getCpuInfo(), "UTF-8");
            p.put("cpuInfo", cpuInfo);
            p.put("oaid", OaidHelper.getCachedOaid());
            // getMac is called twice, once for the empty check and once for the value. An empty
            // MAC sends an empty string. The one-argument URLEncoder.encode uses the platform
            // default charset.
            p.put("mac", !TextUtils.isEmpty(VivoMacProvider.getMac(context)) ? URLEncoder.encode(VivoMacProvider.getMac(context)) : "");
            p.put("pkgName", VivoPackageInfo.getPackageName(context));
            p.put("appVersion", String.valueOf(getVersionCode(context, "")));
            p.put("tracePkg", VivoTraceInfo.getTracePkg(context));
            p.put("imei", VivoImeiProvider.getImei(context));
            postEvent(p);
        } catch (Exception e) {
            // Unlike the other builder, failures here go to CrashReporter instead of
            // printStackTrace.
            CrashReporter.reportCaughtException(e);
        }
    }

    /**
     * Posts p as request params to uploadUrl with 5-second read, write and connect timeouts.
     * Success is only logged. Errors are logged and sent to CrashReporter.
     */
    private static void postEvent(HttpParams p) {
        ((ApiClient.ApiRequest) ApiClient.post(uploadUrl).readTimeOut(5000L).writeTimeOut(5000L).connectTimeout(5000L).params(p))
                .execute(new ApiCallback<QApiResult<DefaultEntity>, DefaultEntity>(new ApiObserver<DefaultEntity>() {
            @Override
            public void onSuccess(DefaultEntity result) {
                QLog.debug(TAG, "postEvent success");
            }

            @Override
            public void onError(ApiException e) {
                QLog.debug(TAG, "postEvent error");
                CrashReporter.reportCaughtException(e);
            }
        }) {
        });
    }
}
