/*
 * Sends analytics events through DataSdk.trackEvent. Each report method pairs one event name with
 * a small parameter map that is built fresh on every call. The event names are public static
 * fields that are not final, so reassigning one changes the name that every later report uses.
 * Instance methods are reached through the lazily built singleton from getInstance. The
 * login-failure report is static and also forwards an exception to CrashReporter. Every report
 * method returns without sending anything when the context is null.
 */
package com.pridelor.libbase.login.event;

import android.content.Context;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.exceptions.KeyLoginException;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    public static String loginFailCountEvent = "一键登录失败次数";
    public static String bannerValidEvent = "banner_valid";
    private static final String TAG = "IL1Iii";
    public static String recordStartEvent = "record_start_event";
    public static String bannerClickEvent = "banner_click";
    public static String captureClickEvent = "capture_click";
    public static String videoEditEvent = "video_edit";
    public static String settingItemClickEvent = "setting_item_click";
    public static String imageEditEvent = "image_edit";
    public static String recordConstraintNotificationEvent = "record_constraint_notification";
    public static String defaultNotificationPermissionEvent = "default_notification_permission";
    public static String recordEndEvent = "record_end_event";

    public static String imageEditTypeEvent = "image_edit_type";
    public static String realRecordEndEvent = "real_record_end";
    public static String recordingErrorEvent = "recording_error";

    public static String videoEditSaveEvent = "video_edit_save";
    public static String toolOperationEvent = "tool_operation";
    public static String realRecordStartEvent = "real_record_start";

    public static String skipTaobaoEvent = "skip_taobao";
    public static String videoEditTypeEvent = "video_edit_type";
    public static String shareTypeEvent = "share_type";


    /**
     * Delegates to InstanceHolder, whose class the JVM initialises on first use, so the single
     * instance is created lazily and exactly once without explicit locking.
     */
    public static EventTracker getInstance() {
        return EventTracker.InstanceHolder.getInstance();
    }

    /**
     * Static, unlike the other reporters, so it can be called without getInstance. The analytics
     * event goes out first, then the same error code is wrapped in a KeyLoginException and passed
     * to CrashReporter; a null context skips both. A null errorCode is still stored in the map,
     * since HashMap accepts null values.
     */
    public static void reportLoginFailure(Context context, String errorCode) {
        if (context == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("失败原因", errorCode);
        DataSdk.trackEvent(context, loginFailCountEvent, map);
        CrashReporter.reportCaughtException(new KeyLoginException(errorCode));
    }

    /**
     * This goes to DataSdk.trackEvent with an empty parameter map, so only eventId is sent.
     */
    public void reportSimpleEvent(Context context, String eventId) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        DataSdk.trackEvent(context, eventId, map);
    }

    /**
     * Both values go into one map, so a single banner_click event carries position and type
     * together; null values are kept as entries rather than dropped.
     */
    public void reportBannerClick(Context context, String bannerPosition, String bannerType) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("bannerPosition", bannerPosition);
        map.put("bannerType", bannerType);
        DataSdk.trackEvent(context, bannerClickEvent, map);
    }

    /**
     * This and the following single-value reporters differ only in event name and map key;
     * reportToolOperation, reportCaptureClick, reportDefaultNotificationPermission,
     * reportSettingItemClick, reportShareType, reportVideoEditSave and reportSkipTaobao all use
     * the key type.
     */
    public void reportToolOperation(Context context, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        DataSdk.trackEvent(context, toolOperationEvent, map);
    }

    public void reportCaptureClick(Context context, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        DataSdk.trackEvent(context, captureClickEvent, map);
    }

    /**
     * Uses the key editType rather than type, unlike most single-value reporters here.
     */
    public void reportImageEditType(Context context, String editType) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("editType", editType);
        DataSdk.trackEvent(context, imageEditTypeEvent, map);
    }

    public void reportDefaultNotificationPermission(Context context, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        DataSdk.trackEvent(context, defaultNotificationPermissionEvent, map);
    }

    public void reportSettingItemClick(Context context, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        DataSdk.trackEvent(context, settingItemClickEvent, map);
    }

    /**
     * Keyed as eventType, not type, even though the event itself is video_edit_type.
     */
    public void reportVideoEditType(Context context, String eventType) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("eventType", eventType);
        DataSdk.trackEvent(context, videoEditTypeEvent, map);
    }

    public void reportShareType(Context context, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        DataSdk.trackEvent(context, shareTypeEvent, map);
    }


    /**
     * The only reporter that takes the event name from the caller, so any of the name fields
     * above, or any other string, can be sent with an originType parameter.
     */
    public void reportEventWithOrigin(Context context, String eventName, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("originType", type);
        DataSdk.trackEvent(context, eventName, map);
    }


    public void reportVideoEditSave(Context context, String name) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", name);
        DataSdk.trackEvent(context, videoEditSaveEvent, map);
    }

    /**
     * The incoming string is stored under the generic key type; nothing here checks or converts
     * it.
     */
    public void reportSkipTaobao(Context context, String isAlibcInited) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", isAlibcInited);
        DataSdk.trackEvent(context, skipTaobaoEvent, map);
    }

    /**
     * Private so that instances come only from InstanceHolder.
     */
    private EventTracker() {
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call.
         */
        private static EventTracker instance = new EventTracker();

        private InstanceHolder() {
        }

        public static EventTracker getInstance() {
            return instance;
        }
    }
}
