/*
 * Sends the name of the app chosen as a share target to DataSdk as one tracked event. The event is
 * named by SHARE_TYPE, and the name goes under the map key "分享类型". Callers reach the single
 * instance through getInstance.
 */
package com.pridelor.libbase.event;

import android.content.Context;

import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;

public class ShareEventHub {
    private final static String TAG = "IL1Iii";

    public static String CHANNEL = "channel";
    //分享
    public static String SHARE_TYPE = "share_type";
    //版本
    public static String APP_VERSION_CODE = "appVersionCode";

    public static String PACKAGE_NAME = "packageName";


    private ShareEventHub() {

    }

    /**
     * The holder's static field is built when the holder class is first initialized, which the
     * first getInstance call triggers, so the instance is not made at class load.
     */
    public static class SingletonHolder {
        private static ShareEventHub INSTANCE = new ShareEventHub();

        private SingletonHolder() {
        }

        public static ShareEventHub getInstance() {
            return INSTANCE;
        }
    }

    public static ShareEventHub getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * A null context returns at once, so no event is sent; any other string, null included, is put
     * in the map as is.
     */
    public void reportShareType(Context mContext, String s) {
        if (mContext == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("分享类型", s);
        DataSdk.trackEvent(mContext, SHARE_TYPE, map);
    }

}
