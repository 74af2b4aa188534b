/*
 * Reads the OUID, AUID, DUID and GUID identifiers from SdkConstants.Settings.Store and reports
 * whether the feature is supported. init must run first. It records the supported flag from
 * Store.isEnabled and then sets SdkState.initialized. Until that flag is set, every other method
 * throws a RuntimeException. Both flags are static fields of SdkState, so one init call serves all
 * later callers in the process. Lookups pass the application context rather than the given one.
 */
package device.identity.sdk.core.ids;

import device.identity.sdk.core.internal.SdkConstants;
import device.identity.sdk.core.internal.SdkState;

import android.content.Context;

public class DeviceIds {
    public static String getOuid(Context context) {
        if(!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkConstants.Settings.Store.getValue(context.getApplicationContext(), "OUID");
    }

    public static String getAuid(Context context) {
        if(!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkConstants.Settings.Store.getValue(context.getApplicationContext(), "AUID");
    }

    public static boolean isSupported() {
        if(!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Returns the flag captured by init; it is not re-read from the store here.
        return SdkState.supported;
    }

    public static String getDuid(Context context) {
        if(!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkConstants.Settings.Store.getValue(context.getApplicationContext(), "DUID");
    }

    public static String getGuid(Context context) {
        if(!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkConstants.Settings.Store.getValue(context.getApplicationContext(), "GUID");
    }

    /**
     * Calling init again re-reads isEnabled and overwrites the supported flag.
     */
    public static void init(Context context) {
        SdkState.supported = SdkConstants.Settings.Store.isEnabled(context.getApplicationContext());
        SdkState.initialized = true;
    }
}
