/*
 * Stores string values in the default shared preferences, encrypted through CryptoHelper with a
 * 24-character key built from the app's package name and cached in a static field. putValue
 * encrypts and then writes, and getDecryptedValue reads and then decrypts. Both report to
 * TraceReporter when a non-empty input gives an empty crypto result. All methods except
 * getPackageKey are synchronized on the class, and failures are logged through SdkLog rather than
 * thrown.
 */
package pay.sdk.client.core.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import pay.sdk.client.core.crypto.CryptoHelper;
import pay.sdk.client.core.report.TraceReporter;
import pay.sdk.client.core.trace.TraceContext;

/**
 * 加密数据存储，检测加解密失败并上报
 *
 */
public class EncryptedPreferences {
    /**
     * Filled on first use by getPackageKey and reused after that; an empty value makes the next
     * call rebuild it.
     */
    public static String cachedPackageKey = null;

    public static synchronized boolean hasKey(Context context, String key) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).contains(key);
        } catch (Throwable e) {
            SdkLog.logError(e);
            return false;
        }
    }

    // Key is the package name padded with zeros and cut to 24 characters.
    public static String getPackageKey(Context context) {

        // Example: com.example.app (15 characters) gets 28 zeros appended and is cut to
        // com.example.app000000000. Because at least 28 characters are appended, substring never
        // runs past the end.
        if (TextUtils.isEmpty(cachedPackageKey)) {
            String packageName = "";
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (Throwable e) {
                SdkLog.logError(e);
            }
            String key = packageName + "0000000000000000000000000000";
            cachedPackageKey = key.substring(0, 24);
        }
        return cachedPackageKey;

    }

    /**
     * Returns null when the stored value, or defaultValue if nothing is stored, is empty, when
     * decryption gives nothing, or on any exception.
     */
    public static synchronized String getDecryptedValue(TraceContext parserStatus, Context context, String key, String defaultValue) {
        String result = null;
        try {
            String fromStorage = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
            if (!TextUtils.isEmpty(fromStorage)) {
                result = CryptoHelper.decrypt(getPackageKey(context), fromStorage, key);
            }
            if (!TextUtils.isEmpty(fromStorage) && TextUtils.isEmpty(result)) {
                TraceReporter.reportError(parserStatus, "cp", "TriDesEncryptError", String.format("%s,%s", key, fromStorage));
            }
        } catch (Exception e) {
            SdkLog.logError(e);
        }

        return result;
    }

    public static synchronized void putValue(TraceContext parserStatus, Context context, String key, String value) {
        try {
            String encrypted = CryptoHelper.encrypt(getPackageKey(context), value, key);
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encrypted)) {
                TraceReporter.reportError(parserStatus, "cp", "TriDesDecryptError", key);
            }
            // The encrypted text is written even when it is empty, and apply() saves
            // asynchronously.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, encrypted).apply();
        } catch (Throwable e) {
            SdkLog.logError(e);
        }
    }

    public static synchronized void removeKey(Context context, String key) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
        } catch (Throwable e) {
            SdkLog.logError(e);
        }
    }
}
