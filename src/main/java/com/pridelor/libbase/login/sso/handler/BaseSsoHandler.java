/*
 * Base for the single-sign-on login handlers. init keeps the platform config and, only when the
 * context is an Activity, a weak reference to it. Subclasses override init, setCallback and
 * isAvailable, and share the response key constants and the toGender mapping.
 */
package com.pridelor.libbase.login.sso.handler;

import android.app.Activity;
import android.content.Context;

import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLoginListener;

import java.lang.ref.WeakReference;

/**
 * 基础处理器
 */
public abstract class BaseSsoHandler {
    // 基本信息关键字
    public static final String NICKNAME_KEY = "nickname";
    public static final String HEAD_IMG_URL_KEY = "headimgurl";
    public static final String LANGUAGE_KEY = "language";
    /**
     * WxLoginHandler treats any response carrying errcode as a failure and reads errmsg with it.
     */
    public static final String ERR_CODE_KEY = "errcode";
    public static final String ERR_MSG_KEY = "errmsg";
    public static final String PRIVILEGE_KEY = "privilege";
    
    // 微信授权范围
    public static String SCOPE 
            = 
                    "snsapi_userinfo," + 
                    "snsapi_friend," + 
                    "snsapi_message";

    public SsoLoginListener callback;
    /**
     * Stays null when init is given a non-Activity context. The reference is weak so the handler
     * does not keep a finished activity alive.
     */
    public WeakReference<Activity> activityRef;
    private Context context = null;
    public SsoConfig.SsoPlatformInfo config = null;

    /**
     * Here the listener is only stored. Subclasses also start the login in this method, so it has
     * to be called after init.
     */
    public void setCallback(SsoLoginListener callback) {
        this.callback = callback;
    }

    public SsoLoginListener getCallback() {
        return callback;
    }

    public void init(Context context, SsoConfig.SsoPlatformInfo config) {
        if (context instanceof Activity) {
            this.activityRef = new WeakReference<>((Activity) context);
        }
        this.config = config;
    }

    /**
     * Returns false by default; subclasses report whether their platform can be used.
     */
    public boolean isAvailable() {
        return false;
    }

    /**
     * Maps gender values to 男 or 女. The strings "m", "1" and "男" and the Integer 1 give 男; "f",
     * "2", "女" and 2 give 女. Null gives "". Any other value comes back as its toString, so "0"
     * stays "0".
     */
    public String toGender(final Object value) {
        if (value == null) {
            return "";
        }
        String result = "";
        if (value instanceof String) {
            if (value.equals("m") 
                    || value.equals("1")
                    || value.equals("男")) {
                result = "男";
            } else if (value.equals("f")
                    || value.equals("2")
                    || value.equals("女")) {
                result = "女";
            } else {
                result = value.toString();
            }
        } else  if (value instanceof Integer) {
            Integer data = (Integer) value;
            if (data == 1) {
                result = "男";
            } else if (data == 2) {
                result = "女";
            } else {
                result = value.toString();
            }
        } else {
            result = value.toString();
        }
        return result;
    }
}
