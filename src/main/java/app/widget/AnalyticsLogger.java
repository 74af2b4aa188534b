/*
 * Sends Firebase Analytics events and user properties through one shared logger. The static
 * initializer obtains the FirebaseAnalytics object for the app context and then creates the
 * logger, whose first creation also sets the countrycode user property. Ad methods send events
 * named "ad_" + slot + a fixed suffix and discard any exception, while logEvent removes spaces
 * from the name and lets exceptions through. The newUser flag, read once in the constructor,
 * decides whether the newUser_ methods send a second, prefixed event. The static $default methods
 * take a bit mask: when bit 2 (bit 4 for logAdShowTypeWithoutBundle) is set the bundle becomes
 * null, which most senders replace with an empty Bundle.
 */
package app.widget;

import app.util3.ThemeHelper;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;

public final class AnalyticsLogger {

    /**
     * Static initializers run in source order, so this is set before the static block below runs,
     * and the getOrCreate call there has a non-null companion.
     */
    public static final Companion companion = new Companion();
    /** The name Java callers reach the companion by. */
    public static final Companion Companion = companion;
    /**
     * Assigned only in the static block. Every send method and setVipStatus read it without a null
     * check.
     */
    private static FirebaseAnalytics analytics;
    /** The shared logger, under both names its Kotlin callers read (they see no static getters). */
    public static volatile AnalyticsLogger instance, firebaseAnalytics;
    private final StringBuilder builder;
    /**
     * Fixed when the logger is built, so a later change to the UserConfig value is not seen by
     * this instance.
     */
    private final boolean newUser;

    static {
        // This must run before the next line, because getOrCreate calls analytics.setUserProperty
        // on first creation and would throw NullPointerException if analytics were still null.
        analytics = FirebaseAnalytics.getInstance(App.getAppContext2());
        companion.getOrCreate();
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * On the first call, when instance is null, it builds the logger, stores it under both
         * static names and sets the countrycode property. Every later call returns the stored
         * logger without touching Firebase.
         */
        public final AnalyticsLogger getOrCreate() {
            if (instance == null) {
                AnalyticsLogger.setInstance(new AnalyticsLogger());
                AnalyticsLogger.analytics.setUserProperty("countrycode", ThemeHelper.getCountryCode(App.getAppContext2()));
            }
            AnalyticsLogger logger = AnalyticsLogger.instance;
            return logger;
        }

        /**
         * These five accessors differ only in name, and each returns getOrCreate().
         */
        public final AnalyticsLogger getInstance() { return getOrCreate(); }
        public final AnalyticsLogger getFirebaseAnalytics() { return getOrCreate(); }
        public final AnalyticsLogger getTracker() { return getOrCreate(); }
        public final AnalyticsLogger getShared() { return getOrCreate(); }
        public final AnalyticsLogger getLogger() { return getOrCreate(); }

    }

    /**
     * Private, so only getOrCreate builds instances.
     */
    private AnalyticsLogger() {
        this.builder = new StringBuilder();
        this.newUser = UserConfig.Companion.create(App.getAppContext2()).getNewUser();
    }

    // Bit 2 of the mask means the bundle argument was left out.
    public static void logEvent$default(AnalyticsLogger logger, String event, Bundle params, int mask, Object marker) {
        // Example: logEvent("a b") calls this with mask 2, so 2 & 2 is nonzero and params becomes
        // null, and logEvent then sends "ab" with an empty Bundle. The last argument is not read.
        if ((mask & 2) != 0) {
            params = (Bundle)null;
        }

        logger.logEvent(event, params);
    }

    /**
     * Writes the same object to both volatile fields, so readers of either name see the same
     * logger.
     */
    public static final void setInstance(AnalyticsLogger logger) {
        AnalyticsLogger.instance = AnalyticsLogger.firebaseAnalytics = logger;
    }

    /**
     * These static accessors, like the companion ones, all lead to companion.getOrCreate().
     */
    public static final AnalyticsLogger getFirebaseAnalytics() {
        return companion.getOrCreate();
    }

    public static final AnalyticsLogger getInstance() {
        return companion.getOrCreate();
    }

    public static final AnalyticsLogger getOrCreate() {
        return companion.getOrCreate();
    }

    public static final AnalyticsLogger shared() {
        return companion.getOrCreate();
    }

    public static final AnalyticsLogger get() {
        return companion.getOrCreate();
    }

    /**
     * Matches tabName ignoring case: "home" gives home_tab_home_click, "WORK" gives
     * home_tab_work_click, and anything else, null included, gives home_tab_other_click. It logs
     * through the shared logger rather than this, and logWithNewUser may add a newUser_ copy.
     */
    public final void logHomeTabClick(String tabName) {
        String eventName;
        if ("Home".equalsIgnoreCase(tabName)) {
            eventName = "home_tab_home_click";
            AnalyticsLogger.companion.getOrCreate().logWithNewUser(eventName);
        } else if ("Work".equalsIgnoreCase(tabName)) {
            eventName = "home_tab_work_click";
            AnalyticsLogger.companion.getOrCreate().logWithNewUser(eventName);
        } else {
            eventName = "home_tab_other_click";
            AnalyticsLogger.companion.getOrCreate().logWithNewUser(eventName);
        }

    }

    /**
     * With slot "x" the event is "ad_x_come". A null params is replaced by an empty Bundle, and
     * any Exception from Firebase is caught and dropped, so none reaches the caller.
     */
    public final void logAdCome(String slot, Bundle params) {
        try {
            analytics.logEvent("ad_" + slot + "_come", params == null ? new Bundle() : params);
        } catch (Exception e) {
        }

    }

    public static void logAdCome$default(AnalyticsLogger logger, String slot, Bundle params, int mask, Object marker) {
        if ((mask & 2) != 0) {
            params = (Bundle)null;
        }

        logger.logAdCome(slot, params);
    }

    /**
     * Same as logAdMeetRule(slot, null): mask 2 makes the helper pass a null bundle, which becomes
     * an empty Bundle.
     */
    public final void logAdMeetRule(String slot) {
        logAdMeetRule$default(this, slot, null, 2, null);
    }

    public final void logAdClick(String slot, Bundle params) {
        try {
            analytics.logEvent("ad_" + slot + "_click", params == null ? new Bundle() : params);
        } catch (Exception e) {
        }

    }

    public static void logAdClick$default(AnalyticsLogger logger, String slot, Bundle params, int mask, Object marker) {
        if ((mask & 2) != 0) {
            params = (Bundle)null;
        }

        logger.logAdClick(slot, params);
    }

    public final void logAdClick(String slot) {
        logAdClick$default(this, slot, null, 2, null);
    }

    public final void logAdClose(String slot, Bundle params) {
        try {
            analytics.logEvent("ad_" + slot + "_close", params == null ? new Bundle() : params);
        } catch (Exception e) {
        }

    }

    public static void logAdClose$default(AnalyticsLogger logger, String slot, Bundle params, int mask, Object marker) {
        if ((mask & 2) != 0) {
            params = (Bundle)null;
        }

        logger.logAdClose(slot, params);
    }

    public final void logAdNoAds(String slot) {
        logAdNoAds$default(this, slot, null, 2, null);
    }

    public final void logAdShow(String slot, Bundle params) {
        try {
            analytics.logEvent("ad_" + slot + "_adshow", params == null ? new Bundle() : params);
        } catch (Exception e) {
        }

    }

    public static void logAdShow$default(AnalyticsLogger logger, String slot, Bundle params, int mask, Object marker) {
        if ((mask & 2) != 0) {
            params = (Bundle)null;
        }

        logger.logAdShow(slot, params);
    }

    public final void logAdWithNetwork(String slot) {
        logAdWithNetwork$default(this, slot, null, 2, null);
    }

    public final void logAdShow(String slot) {
        logAdShow$default(this, slot, null, 2, null);
    }

    public final void logAdNoNetwork(String slot, Bundle params) {
        try {
            analytics.logEvent("ad_" + slot + "_with_no_network", params == null ? new Bundle() : params);
        } catch (Exception e) {
        }

    }

    public static void logAdNoNetwork$default(AnalyticsLogger logger, String slot, Bundle params, int mask, Object marker) {
        if ((mask & 2) != 0) {
            params = (Bundle)null;
        }

        logger.logAdNoNetwork(slot, params);
    }

    public final void logAdMeetRule(String slot, Bundle params) {
        try {
            analytics.logEvent("ad_" + slot + "_meetrule", params == null ? new Bundle() : params);
        } catch (Exception e) {
        }

    }

    public static void logAdMeetRule$default(AnalyticsLogger logger, String slot, Bundle params, int mask, Object marker) {
        if ((mask & 2) != 0) {
            params = (Bundle)null;
        }

        logger.logAdMeetRule(slot, params);
    }

    public final void logAdNoAds(String slot, Bundle params) {
        try {
            analytics.logEvent("ad_" + slot + "_net_noAds", params == null ? new Bundle() : params);
        } catch (Exception e) {
        }

    }

    public static void logAdNoAds$default(AnalyticsLogger logger, String slot, Bundle params, int mask, Object marker) {
        if ((mask & 2) != 0) {
            params = (Bundle)null;
        }

        logger.logAdNoAds(slot, params);
    }

    /**
     * The type goes after the suffix, so slot "s" and type "t" give "ad_s_adshow_t", and a null
     * type gives "ad_s_adshow_null" by string concatenation.
     */
    public final void logAdShowType(String slot, Bundle params, String type) {
        try {
            analytics.logEvent("ad_" + slot + "_adshow_" + type, params == null ? new Bundle() : params);
        } catch (Exception e) {
        }

    }

    public static void logAdShowType$default(AnalyticsLogger logger, String slot, Bundle params, String type, int mask, Object marker) {
        if ((mask & 2) != 0) {
            params = (Bundle)null;
        }

        logger.logAdShowType(slot, params, type);
    }

    /**
     * Sends nothing for users who are not new. For new users it sends only the prefixed event, so
     * key "open" becomes "newUser_open".
     */
    public final void logNewUserOnly(String key, Bundle value) {
        if (this.newUser) {
            this.logEvent("newUser_" + key, value);
        }

    }

    /**
     * Removes only space characters, so "a b c" becomes "abc" while tabs stay. Unlike the ad
     * methods it has no try/catch, so Firebase exceptions reach the caller, and a null event
     * throws NullPointerException at replace.
     */
    public final void logEvent(String event, Bundle params) {
        String name = event.replace(" ", "");
        analytics.logEvent(name, params == null ? new Bundle() : params);
    }

    public final void logAdClose(String slot) {
        logAdClose$default(this, slot, null, 2, null);
    }

    public final void logAdWithNetwork(String slot, Bundle params) {
        try {
            analytics.logEvent("ad_" + slot + "_with_network", params == null ? new Bundle() : params);
        } catch (Exception e) {
        }

    }

    public static void logAdWithNetwork$default(AnalyticsLogger logger, String slot, Bundle params, int mask, Object marker) {
        if ((mask & 2) != 0) {
            params = (Bundle)null;
        }

        logger.logAdWithNetwork(slot, params);
    }

    /**
     * A null type is passed to Firebase as it is, and exceptions are dropped as in the ad methods.
     */
    public final void setVipStatus(String type) {
        try {
            analytics.setUserProperty("vip_status", type);
        } catch (Exception e) {
        }

    }

    public final void logAdOpen(String slot, Bundle params) {
        try {
            analytics.logEvent("ad_" + slot + "_open", params == null ? new Bundle() : params);
        } catch (Exception e) {
        }

    }

    public static void logAdOpen$default(AnalyticsLogger logger, String slot, Bundle params, int mask, Object marker) {
        if ((mask & 2) != 0) {
            params = (Bundle)null;
        }

        logger.logAdOpen(slot, params);
    }

    /**
     * Sends key, then for new users "newUser_" + key, each with an empty Bundle. Both names go
     * through logEvent, so "my key" yields "mykey" and "newUser_mykey".
     */
    public final void logWithNewUser(String key) {
        logEvent$default(this, key, null, 2, null);
        if (this.newUser) {
            logEvent$default(this, "newUser_" + key, null, 2, null);
        }

    }

    public final void logAdOpen(String slot) {
        logAdOpen$default(this, slot, null, 2, null);
    }

    public final void logAdNoNetwork(String slot) {
        logAdNoNetwork$default(this, slot, null, 2, null);
    }

    /**
     * Passes mask 2 so the helper nulls the bundle, while the type still reaches logAdShowType
     * unchanged.
     */
    public final void logAdShowType(String slot, String type) {
        logAdShowType$default(this, slot, (Bundle)null, type, 2, (Object)null);
    }

    public final void logAdCome(String slot) {
        logAdCome$default(this, slot, null, 2, null);
    }

    /**
     * Same as logEvent(key, value), adding no prefix and no newUser copy.
     */
    public final void logKeyEvent(String key, Bundle value) {
        this.logEvent(key, value);
    }

    // The names callers use for the logging methods above.
    public final void logEvent(String event) { logEvent$default(this, event, null, 2, null); }
    /**
     * These three send the event plus the newUser_ copy, with no parameters.
     */
    public final void logUserEvent(String key) { logWithNewUser(key); }
    public final void logFirebase(String key) { logWithNewUser(key); }
    public final void logShareEvent(String key) { logWithNewUser(key); }
    /**
     * These two are plain logEvent calls with the given bundle.
     */
    public final void logEventBundle(String key, Bundle value) { logKeyEvent(key, value); }
    public final void logFirebaseEvent(String key, Bundle value) { logKeyEvent(key, value); }
    /**
     * These two send only the newUser_ event, and only for new users.
     */
    public final void logNewUserEvent(String key, Bundle value) { logNewUserOnly(key, value); }
    public final void logAppEvent(String key, Bundle value) { logNewUserOnly(key, value); }
    /**
     * These three send the bundle twice for new users, once unprefixed and once with newUser_.
     */
    public final void logEventAndNewUser(String key, Bundle value) { logWithNewUser(key, value); }
    public final void logBundleEvent(String key, Bundle value) { logWithNewUser(key, value); }
    public final void logEventWithParams(String key, Bundle value) { logWithNewUser(key, value); }
    /**
     * These three wrap one string parameter in a bundle before logging.
     */
    public final void logStringEvent(String key, String name, String param) { logWithNewUser(key, name, param); }
    public final void logEventWithParam(String key, String name, String param) { logWithNewUser(key, name, param); }
    public final void logEventParam(String key, String name, String param) { logWithNewUser(key, name, param); }

    /**
     * The same Bundle object is passed to both calls, and a null value becomes a new empty Bundle
     * in each logEvent call.
     */
    public final void logWithNewUser(String key, Bundle value) {
        this.logEvent(key, value);
        if (this.newUser) {
            this.logEvent("newUser_" + key, value);
        }

    }

    // The given bundle is not sent; the event is logged without parameters.
    public final void logAdShowTypeWithoutBundle(String slot, String type, Bundle params) {
        // Passes null straight to Firebase rather than an empty Bundle. As in the other ad
        // methods, spaces in the name are not removed.
        try {
            analytics.logEvent("ad_" + slot + "_adshow_" + type, (Bundle)null);
        } catch (Exception e) {
        }

    }

    // Bit 4 of the mask means the bundle argument was left out.
    public static void logAdShowTypeWithoutBundle$default(AnalyticsLogger logger, String slot, String type, Bundle params, int mask, Object marker) {
        // logAdShowTypeWithoutBundle(slot, type) passes 4, and 4 & 4 is nonzero, so params is
        // nulled, though the callee ignores it either way.
        if ((mask & 4) != 0) {
            params = (Bundle)null;
        }

        logger.logAdShowTypeWithoutBundle(slot, type, params);
    }

    public final void logAdShowTypeWithoutBundle(String slot, String type) {
        logAdShowTypeWithoutBundle$default(this, slot, type, null, 4, null);
    }

    /**
     * Builds a separate one-entry Bundle for each event, so the two sends never share a bundle
     * object. For example, key "k", name "src" and param "menu" send "k" and, for new users,
     * "newUser_k", each with src=menu.
     */
    public final void logWithNewUser(String key, String name, String param) {
        Bundle bundle = new Bundle();
        bundle.putString(name, param);
        this.logEvent(key, bundle);
        if (this.newUser) {
            Bundle newUserBundle = new Bundle();
            newUserBundle.putString(name, param);
            this.logEvent("newUser_" + key, newUserBundle);
        }

    }
}
