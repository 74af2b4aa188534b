/*
 * Holds process-wide single sign-on settings: a static map with one mutable SsoPlatformInfoImpl
 * per supported platform, plus a shared URL scheme. The QQ and WEIXIN entries are created when the
 * class loads. The credential setters write into those same objects, so callers holding a config
 * from getPlatformConfig see later credential changes. The scheme also serves as the default
 * callback URL for any entry that has none of its own.
 */
package com.pridelor.libbase.login.sso;

import android.text.TextUtils;

import com.pridelor.libbase.login.sso.bean.SsoType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SsoConfig {

    /**
     * Only QQ and WEIXIN are present, so lookups for any other type return null.
     */
    public static Map<SsoType, SsoPlatformInfo> platformConfigs = new HashMap<>();
    /**
     * Starts null and stays null until setScheme receives a non-empty value.
     */
    private static String scheme;

    static {
        platformConfigs.put(SsoType.QQ, new SsoPlatformInfoImpl(SsoType.QQ));
        platformConfigs.put(SsoType.WEIXIN, new SsoPlatformInfoImpl(SsoType.WEIXIN));
    }

    public static SsoPlatformInfo getPlatformConfig(SsoType type) {
        return platformConfigs.get(type);
    }

    public static String getScheme() {
        return scheme;
    }

    public static String getCallbackScheme() {
        return scheme;
    }

    public static void setQqCredentials(String appId, String appKey) {
        // Casts the pre-populated entry and overwrites both fields; passing a null or empty value
        // makes isValid false for QQ.
        SsoPlatformInfoImpl config = (SsoPlatformInfoImpl) platformConfigs.get(SsoType.QQ);
        config.appId = appId;
        config.appKey = appKey;
    }

    /**
     * Null or empty input is ignored, keeping the previous scheme.
     */
    public static void setScheme(String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            SsoConfig.scheme = scheme;
        }
    }

    /**
     * Same pattern as setQqCredentials, applied to the WEIXIN entry.
     */
    public static void setWeixinCredentials(String appId, String appKey) {
        SsoPlatformInfoImpl config = (SsoPlatformInfoImpl) platformConfigs.get(SsoType.WEIXIN);
        config.appId = appId;
        config.appKey = appKey;
    }

    public interface SsoPlatformInfo {

        void onLoginResponse(JSONObject object);

        String getAppId();

        String getAppKey();

        boolean isValid();

        String getAccessToken();

        SsoType getName();
    }

    public static class SsoPlatformInfoImpl implements SsoPlatformInfo {
        public String appId = null;
        public String appKey = null;
        public String scope = null;
        public String callbackUrl = null;
        public String accessToken = null;
        public String userId = null;
        public String userName = null;
        private SsoType platform;

        public SsoPlatformInfoImpl(SsoType sinaWeibo) {
            this.platform = sinaWeibo;
        }

        /**
         * Empty here, so a login response does not update accessToken, userId or userName in this
         * class.
         */
        @Override
        public void onLoginResponse(JSONObject object) {
        }

        @Override
        public String getAppId() {
            return this.appId;
        }

        @Override
        public String getAppKey() {
            return this.appKey;
        }

        @Override
        public boolean isValid() {
            // Requires both appId and appKey to be non-empty; SsoLoginManager.login returns early
            // when this is false.
            return !TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.appKey);
        }

        @Override
        public String getAccessToken() {
            return this.accessToken;
        }

        @Override
        public SsoType getName() {
            return this.platform;
        }

        public void setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
        }

        /**
         * Falls back to the shared scheme only while callbackUrl is null; an empty string set
         * through setCallbackUrl is returned as is.
         */
        public String getCallbackUrl() {
            if (this.callbackUrl == null) {
                return SsoConfig.getScheme();
            }
            return this.callbackUrl;
        }
    }
}
