/*
 * Writes SDK messages to the Android log under one fixed tag, each as "[source] message". Static
 * methods log unconditionally. Instance methods log only while settings enable logging, and they
 * also pass the text to recordEntry. The constructor logs a session-begin banner when no session
 * has started. It then registers a receiver that logs a session-end banner once, on an app-killed
 * broadcast.
 */
package Ilil.Iu4e28iL.I1I.sdk.core;

import lib.ads.internal.sdk.config.ConfigKey;
import lib.ads.internal.sdk.events.LifecycleReceiver;
import Ilil.Iu4e28iL.I1I.sdk.util.LogMessageBuilder;
import Ilil.Iu4e28iL.I1I.sdk.util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.Map;

public class SdkLogger
{
    private final SdkContext sdk;
    
    public SdkLogger(final SdkContext sdk) {
        this.sdk = sdk;
        // Only when the SDK reports no started session, so the banner and receiver are set up once
        // per session.
        if (!sdk.isSessionStarted()) {
            this.logSessionEvent("SDK Session Begin");
            final LifecycleReceiver lifecycleReceiver = new LifecycleReceiver() {
                @Override
                public void onEvent(final Context context, final Intent intent, final Map<String, Object> map) {
                    SdkLogger.logSessionEnd(SdkLogger.this, "SDK Session End");
                    // The receiver unregisters itself, so the end banner is logged at most once.
                    sdk.getContext().unregisterReceiver(this);
                }
            };
            sdk.getContext().registerReceiver(lifecycleReceiver, new IntentFilter("com.applovin.app_killed"));
        }
    }
    
    private void recordEntry(final String s, final String s2) {
    }
    
    public static void logDebugMessage(final String s, final String s2) {
        Log.d("AppLovinSdk", "[" + s + "] " + s2);
    }
    
    public static void logErrorMessage(final String s, final String s2) {
        logErrorWithCause(s, s2, null);
    }
    
    public static void logErrorWithCause(final String s, final String s2, final Throwable t) {
        Log.e("AppLovinSdk", "[" + s + "] " + s2, t);
    }
    
    // Splits the message into segments of the configured length before logging.
    private void logChunked(final String s, final String s2, final boolean b) {
        // Messages without text log nothing.
        if (!StringUtils.hasText(s2)) {
            return;
        }
        final int intValue = this.sdk.getConfigInteger(ConfigKey.LOG_SEGMENT_LENGTH).intValue();
        // A non-positive segment length logs nothing and avoids dividing by zero below.
        if (intValue <= 0) {
            return;
        }
        final int length = s2.length();
        // n is the ceiling of length over segment size. For length 10 and segment 4, n = 13 / 4 =
        // 3, giving segments [0,4), [4,8) and [8,10).
        for (int n = (intValue + length - 1) / intValue, i = 0; i < n; ++i) {
            final String substring = s2.substring(i * intValue, Math.min(length, intValue + i * intValue));
            // When b is true, the raw segment goes straight to Log.d with s as the tag, with no
            // prefix and no enabled check. When b is false, each segment goes through debug;
            // logLong passes false.
            if (b) {
                Log.d(s, substring);
            }
            else {
                this.debug(s, substring);
            }
        }
    }
    
    /**
     * Static bridge that the anonymous receiver calls to reach the private logSessionEvent.
     */
    public static void logSessionEnd(final SdkLogger sdkLogger, final String s) {
        sdkLogger.logSessionEvent(s);
    }
    
    private void logSessionEvent(final String s) {
        final LogMessageBuilder logMessageBuilder = new LogMessageBuilder();
        // Frames the text between two header() calls before logging it as debug.
        logMessageBuilder.header().text(s).header();
        logDebugMessage("AppLovinSdk", logMessageBuilder.toString());
    }
    
    public static void logInfo(final String s, final String s2) {
        Log.i("AppLovinSdk", "[" + s + "] " + s2);
    }
    
    public static void logWarning(final String s, final String s2) {
        Log.w("AppLovinSdk", "[" + s + "] " + s2);
    }
    
    public void debug(final String s, final String s2) {
        if (this.isEnabled()) {
            final String string = "[" + s + "] " + s2;
            Log.d("AppLovinSdk", string);
            this.recordEntry("DEBUG", string);
        }
    }
    
    public void error(final String s, final String s2) {
        this.errorWithCause(s, s2, null);
    }
    
    public void errorWithCause(final String s, final String s2, final Throwable t) {
        if (this.isEnabled()) {
            final String string = "[" + s + "] " + s2;
            Log.e("AppLovinSdk", string, t);
            // The recorded text appends the Throwable's string form, which is "null" when no cause
            // is given.
            this.recordEntry("ERROR", string + " : " + t);
        }
    }
    
    public void info(final String s, final String s2) {
        if (this.isEnabled()) {
            final String string = "[" + s + "] " + s2;
            Log.i("AppLovinSdk", string);
            this.recordEntry("INFO", string);
        }
    }
    
    /**
     * Read on every call, so a change to the settings takes effect on the next message.
     */
    public boolean isEnabled() {
        return this.sdk.getSettings().isLoggingEnabled();
    }
    
    public void logLong(final String s, final String s2) {
        if (this.isEnabled()) {
            this.logChunked(s, s2, false);
        }
    }
    
    public void warn(final String s, final String s2) {
        this.warnWithCause(s, s2, null);
    }
    
    public void warnWithCause(final String s, final String s2, final Throwable t) {
        if (this.isEnabled()) {
            final String string = "[" + s + "] " + s2;
            Log.w("AppLovinSdk", string, t);
            // Unlike errorWithCause, the recorded text leaves out the Throwable.
            this.recordEntry("WARN", string);
        }
    }
}
