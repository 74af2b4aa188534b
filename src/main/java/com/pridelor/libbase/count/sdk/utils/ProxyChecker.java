/*
 * Detects an HTTP proxy from the JVM's http.proxyHost and http.proxyPort system properties. It
 * returns true only when the host is non-empty and the port parses to a non-zero number.
 */
package com.pridelor.libbase.count.sdk.utils;

import android.text.TextUtils;

/**
 * 代理检测工具类
 */
public class ProxyChecker {
    /**
     * 检查设备是否使用代理
     * @return true-使用代理，false-未使用代理
     */
    public static boolean isProxyEnabled() {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        
        int port = 0;
        if (!TextUtils.isEmpty(proxyPort)) {
            // A non-numeric port makes parseInt throw NumberFormatException to the caller.
            port = Integer.parseInt(proxyPort);
        }
        
        return !TextUtils.isEmpty(proxyHost) && port != 0;
    }
}
