/*
 * Asks a developer store REST endpoint for an app's details and extracts the published
 * versionCode. getMarketVersionCode calls queryAppDetails, which builds the common parameters,
 * adds packageName, signs them with hmacSha256Sign and POSTs them through HttpRequester.
 * parseVersionCodeFromJson then reads data.versionCode from the response. The signature relies on
 * joinParams for the sorted key=value string and on toHex for the lowercase hex digest, and
 * failures end as a null response or a -1 version code.
 */
package com.pridelor.libbase.appupdate.checker;

import android.text.TextUtils;

import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.appupdate.utils.HttpRequester;
import com.pridelor.libbase.qlog.QLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoVersionChecker {

    private static final String LOG_TAG = "VivoVersionChecker";

    private static final String API_URL = "https://developer-api.vivo.com.cn/router/rest";
    private static final String FORMAT = "json";
    private static final String API_VERSION = "1.0";
    private static final String TARGET_APP_KEY = "developer";
    private static final String SIGN_METHOD = "HMAC-SHA256";

    // ✅ 构建公共参数
    private static Map<String, Object> buildCommonParams(String accessKey, String method) {
        // A fresh mutable map on each call, since queryAppDetails adds packageName and sign to it
        // afterwards.
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put("access_key", accessKey);
        // Milliseconds since the epoch, taken once here, so the signed value and the posted value
        // are the same timestamp.
        commonParams.put("timestamp", System.currentTimeMillis());
        commonParams.put("format", FORMAT);
        commonParams.put("v", API_VERSION);
        commonParams.put("target_app_key", TARGET_APP_KEY);
        commonParams.put("sign_method", SIGN_METHOD);
        commonParams.put("method", method);
        return commonParams;
    }

    // ✅ HMAC-SHA256 签名
    private static String hmacSha256Sign(String accessSecret, Map<String, Object> validParams) {
        // Signs the parameters in ascending key order and skips null values; for example
        // {method=x, format=json} becomes format=json&method=x, which is then run through
        // HMAC-SHA256 keyed with the UTF-8 bytes of the secret.
        List<String> paramStrList = new ArrayList<>();
        List<String> keyList = new ArrayList<>(validParams.keySet());
        java.util.Collections.sort(keyList);
        for (String key : keyList) {
            Object obj = validParams.get(key);
            if (obj == null) continue;
            paramStrList.add(key + "=" + obj);
        }
        String paramStr = joinParams(paramStrList);
        try {
            byte[] keyBytes = accessSecret.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(keySpec);
            byte[] bytes = mac.doFinal(paramStr.getBytes(StandardCharsets.UTF_8));
            return toHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when setting up or running the MAC throws.
        return null;
    }

    // ✅ 字节转Hex
    private static String toHex(byte[] bytes) {
        // Pads each byte to two lowercase hex digits: 0x0A gives 0a, and -1 masked with 0xff gives
        // ff, so a 32-byte HMAC becomes 64 characters.
        int len = bytes.length;
        StringBuilder buf = new StringBuilder(len * 2);
        for (int i = 0; i < len; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xff);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            buf.append(hex);
        }
        return buf.toString();
    }

    // ✅ 拼接参数
    public static String joinParams(List<String> paramList) {
        // Null or empty input gives an empty string; otherwise entries are separated by & with
        // none trailing, e.g. [a=1, b=2] gives a=1&b=2.
        if (paramList == null || paramList.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < paramList.size(); i++) {
            sb.append(paramList.get(i));
            if (i < paramList.size() - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    // ✅ 获取 Vivo 商店最新版本号（安全封装）
    public static int getMarketVersionCode(String packageName,CredentialConfig credential) {
        // Stays -1 when the response is empty or anything throws, including a null credential.
        int marketVersionCode = -1;

        try {
            String result = queryAppDetails(credential.getAccess_key(), credential.getAccess_secret(),packageName);
            if (!TextUtils.isEmpty(result)) {
                marketVersionCode = parseVersionCodeFromJson(result);
            }
        } catch (Exception e) {
            QLog.debug(LOG_TAG,"getMarketVersionCode error : " + e.getMessage());
            e.printStackTrace();
        }

        return marketVersionCode;
    }

    // ✅ 从返回的JSON字符串中解析versionCode
    public static int parseVersionCodeFromJson(String json) {
        int versionCode = -1;
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject != null) {
                    // optInt without a default returns 0 when versionCode is absent or not
                    // numeric, so that case gives 0, while a missing data object or malformed JSON
                    // gives -1.
                    versionCode = dataObject.optInt("versionCode");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    // ✅ 查询Vivo商店版本信息
    public static String queryAppDetails(String accessKey, String accessSecret, String packageName) {
        try {
            // The API method name is part of the signed parameters.
            Map<String, Object> commonParams = buildCommonParams(accessKey, "app.query.details");
            commonParams.put("packageName", packageName);
            // Signing happens before sign is added, so the signature covers every other parameter
            // but not itself.
            String sign = hmacSha256Sign(accessSecret, commonParams);
            commonParams.put("sign", sign);
            // A null or empty body, like any exception, makes this method return null.
            String response = HttpRequester.post(API_URL, commonParams, null);
            if (!TextUtils.isEmpty(response)) {
                return response;
            }
        } catch (Exception e) {
            QLog.errorThrowable(LOG_TAG, "queryDetails failed", e);
        }
        return null;
    }
}
