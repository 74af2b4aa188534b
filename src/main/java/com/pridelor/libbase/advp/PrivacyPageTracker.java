package com.pridelor.libbase.advp;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;

/**
 * Records how the privacy policy was read and agreed to: the touch on the agree button, and the
 * time and scroll spent on the policy page. What is seen before consent is kept and reported once
 * the SDKs start.
 */
public class PrivacyPageTracker {
    private static final PrivacyPageTracker INSTANCE = new PrivacyPageTracker();
    public static float lastSize = -1;
    public static float lastPressure = -1;

    private long readDuration = -1;
    private int readScrollY;

    public static PrivacyPageTracker getInstance() {
        return INSTANCE;
    }

    public static void setSizeAndPosition(float size, float pressure) {
        lastSize = size;
        lastPressure = pressure;
    }

    /** The policy page was read before consent: kept until checkReadPrivacyPolicy. */
    public void setScrollData(long duration, int scrollY) {
        readDuration = duration;
        readScrollY = scrollY;
    }

    /** Reports a policy page read before consent, once. */
    public void checkReadPrivacyPolicy() {
        if (readDuration >= 0) {
            report("privacy_policy_read", readDuration, readScrollY);
            readDuration = -1;
        }
    }

    public void reportAboutPage(long duration, int scrollY) {
        report("about_page_read", duration, scrollY);
    }

    /** The touch on the agree button: a size and pressure of 0 come from injected events. */
    public void reportRiskInfo() {
        if (lastSize < 0) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("size", String.valueOf(lastSize));
        data.put("pressure", String.valueOf(lastPressure));
        DataSdk.trackEvent(BaseApplication.getAppContext(), "privacy_agree_touch", data);
    }

    public void reportAacEvent() {
        DataSdk.trackEvent(BaseApplication.getAppContext(), "individuality_ad_setting", null);
    }

    private void report(String event, long duration, int scrollY) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("duration", String.valueOf(duration));
        data.put("scrollY", String.valueOf(scrollY));
        DataSdk.trackEvent(BaseApplication.getAppContext(), event, data);
    }
}
