/*
 * Writes info and error messages to the Android log under one tag, gated by a default flag from
 * FlagDefaults.
 */
package measurement.sdk.library.core.internal.utils;

import android.text.TextUtils;
import android.util.Log;

import gardevik.sdk.library.core.impl.FlagDefaults;

public final class DebugLog {

    public static void info(final String message) {
        // Null and empty messages are both dropped, since TextUtils.isEmpty treats them alike.
        if (FlagDefaults.DEFAULT_FLAG && !TextUtils.isEmpty(message)) {
            Log.i("OMIDLIB", message);
        }
    }

    // An attached exception is logged even when the flag is off.
    public static void error(String message, Exception e) {
        if ((FlagDefaults.DEFAULT_FLAG && !TextUtils.isEmpty(message)) || null != e)
            Log.e("OMIDLIB", message, e);
    }

}
