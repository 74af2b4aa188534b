package com.pridelor.libbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.tencent.mmkv.MMKV;

import app.core.lifecycle.ActivityStack;

import java.util.LinkedHashMap;

/**
 * The base library's flags kept in SharedPreferences: whether the privacy dialog is still to be
 * shown, whether a privacy update is pending, the runtime-permission requests made so far, and the
 * ad and splash intervals.
 */
public class LibBaseSettings {
    private static final String SP_NAME = "libbase_settings";
    private static final LibBaseSettings INSTANCE = new LibBaseSettings();
    /** The personalised-ads switch as the settings page last set it. */
    public static final MutableLiveData<Boolean> adSwitchLiveData = new MutableLiveData<>();

    private Context context;
    private SharedPreferences sp;
    private final LinkedHashMap<String, String> spCacheLogs = new LinkedHashMap<>();
    private String pendingPermission;
    private boolean phoneStateRequestAllowed = true;
    private long backgroundTime;
    private boolean processing;

    /** The file name of a path, as the image preview shows it. */
    public static String getDisplayName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static LibBaseSettings getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sp = this.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The library's other stores are MMKV, read from the first screen on.
        MMKV.initialize(this.context);
    }

    private SharedPreferences sp() {
        if (sp == null) {
            throw new IllegalStateException("AttachmentUriHelper.init was not called");
        }
        return sp;
    }

    public LinkedHashMap<String, String> getSpCacheLogs() {
        return spCacheLogs;
    }

    /** True while the privacy-policy dialog has not been answered yet (a fresh install). */
    public boolean isPrivacyDialogPending() {
        return sp().getBoolean("privacy_dialog_pending", true);
    }

    public void setPrivacyDialogPending(boolean pending) {
        sp().edit().putBoolean("privacy_dialog_pending", pending).apply();
    }

    /** True while a newer privacy policy waits to be agreed to. */
    public boolean isPrivacyUpdated() {
        return sp().getBoolean("privacy_update_pending", false);
    }

    public void setPrivacyUpdated(boolean pending) {
        sp().edit().putBoolean("privacy_update_pending", pending).apply();
    }

    /** The same flag as isPrivacyDialogPending, for pages outside the library's BaseActivity. */
    public boolean shouldShowPrivacy() {
        return isPrivacyDialogPending();
    }

    public void setShowPrivacy(boolean show) {
        setPrivacyDialogPending(show);
    }

    public boolean isFirstLaunch() {
        boolean first = sp().getBoolean("first_launch", true);
        if (first) {
            sp().edit().putBoolean("first_launch", false).apply();
        }
        return first;
    }

    public void recordRequest(String permission) {
        sp().edit().putBoolean("requested_" + permission, true).apply();
    }

    public void markDenied(String permission) {
        sp().edit().putBoolean("denied_" + permission, true).apply();
    }

    public boolean isDenied(String permission) {
        return sp().getBoolean("denied_" + permission, false);
    }

    /** Asked before, and the system no longer shows its dialog for it. */
    public boolean isPermanentlyDenied(String permission) {
        return isDenied(permission) && !shouldShowRationale(permission);
    }

    public boolean shouldShowRationale(String permission) {
        if (!sp().getBoolean("requested_" + permission, false)) {
            return false;
        }
        Activity activity = context instanceof Activity ? (Activity) context : ActivityStack.getInstance().getTopActivity();
        return activity == null
                || activity.shouldShowRequestPermissionRationale(permission);
    }

    public void setPendingPermission(String permission) {
        pendingPermission = permission;
    }

    public boolean hasPendingPermissions() {
        return pendingPermission != null
                && ContextCompat.checkSelfPermission(context, pendingPermission) != PackageManager.PERMISSION_GRANTED;
    }

    public boolean canRequestPhoneState() {
        return phoneStateRequestAllowed;
    }

    public void resetPhoneStateFlag() {
        phoneStateRequestAllowed = false;
    }

    public void prepareForPhoneState() {
        phoneStateRequestAllowed = true;
    }

    public void updatePhoneStateRequest() {
        sp().edit().putLong("phone_state_request_time", System.currentTimeMillis()).apply();
    }

    public boolean isPhoneStateAllowed() {
        return sp().getBoolean("phone_state_allowed", true);
    }

    public boolean isAdEnabled() {
        return sp().getBoolean("personal_ad_enabled", true);
    }

    public void setAdEnabled(boolean enabled) {
        sp().edit().putBoolean("personal_ad_enabled", enabled).apply();
    }

    /** The restricted mode before the privacy answer: no device ids are handed out. */
    public boolean isEnabled() {
        return isPrivacyDialogPending();
    }

    public void setIntervals(int intervals) {
        sp().edit().putInt("intervals", intervals).apply();
    }

    /** Seconds in the background before the splash shows again, from the app config. */
    public int getIntervals() {
        return sp().getInt("intervals", 0);
    }

    /** The time the last splash ad was shown. */
    public long getConfig() {
        return getLastShowTime();
    }

    public void setTwoStageInterval(int interval) {
        sp().edit().putInt("two_stage_interval", interval).apply();
    }

    /** Seconds between two splash ads on secondary pages, from the app config. */
    public int getTwoStageInterval() {
        return sp().getInt("two_stage_interval", 0);
    }

    public void setSaveInterval(int interval) {
        sp().edit().putInt("save_interval", interval).apply();
    }

    /** Seconds between two ads after a save, from the app config. */
    public int getSaveInterval() {
        return sp().getInt("save_interval", 0);
    }

    public long getLastShowTime() {
        return sp().getLong("splash_last_show_time", 0L);
    }

    public void setLastShowTime(long time) {
        sp().edit().putLong("splash_last_show_time", time).apply();
    }

    public long getBackgroundTime() {
        return backgroundTime;
    }

    public void setBackgroundTime(long time) {
        backgroundTime = time;
    }

    /** Every page resume (App): the last moment the app was in use, the start of a later background stay. */
    public void onResume() {
        setBackgroundTime(System.currentTimeMillis());
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public boolean isSplashSuppressed() {
        return false;
    }
}
