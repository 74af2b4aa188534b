/*
 * Static helpers that send analytics events through DataSdk.trackEvent. The two track methods
 * choose between two fixed event ids depending on whether UserManager reports the current user as
 * a guest. Each sends an empty parameter map.
 */
package com.pridelor.libbase.appbase.event;

import android.content.Context;

import com.pridelor.libbase.appbase.UserManager;
import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {
    public static String APP_VERSION_CODE_KEY = "appVersionCode";
    public static String PACKAGE_NAME_KEY = "packageName";
    public static String CHANNEL_KEY = "channel";

    public static void trackMyPageLoginClick(Context context) {
        // Guest status is read at the moment of the click, so a user who logs in later is reported
        // under the registered id.
        if (UserManager.getInstance().isGuest()) {
            report(context, "未注册我的页面点击登录按钮", null, new HashMap<>());
        } else {
            report(context, "已注册用户我的页面点击登录按钮", null, new HashMap<>());
        }
    }

    public static void trackPayPageLoginClick(Context context) {
        if (UserManager.getInstance().isGuest()) {
            report(context, "未注册支付页面点击登录按钮", null, new HashMap<>());
        } else {
            report(context, "已注册用户支付页面点击登录按钮", null, new HashMap<>());
        }
    }

    /**
     * Returns the holder's single instance, though every reporting method is static and needs
     * none.
     */
    public static EventReporter getInstance() {
        return EventReporter.ReporterHolder.get();
    }

    public static void report(Context context, String eventId, String label, Map<String, Object> params) {
        // The event id and params map are handed to DataSdk as given; callers here pass fresh
        // empty maps.
        DataSdk.trackEvent(context, eventId, params);
    }

    private EventReporter() {

    }

    public static class ReporterHolder {
        /**
         * Eagerly created when ReporterHolder is first loaded.
         */
        private static EventReporter instance = new EventReporter();

        private ReporterHolder() {
        }

        public static EventReporter get() {
            return instance;
        }
    }
}
