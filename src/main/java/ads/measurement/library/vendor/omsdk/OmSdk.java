/*
 * Static entry point that hands activation, state and version queries to one shared OmSdkCore.
 */
package ads.measurement.library.vendor.omsdk;

import android.content.Context;

public final class OmSdk {

    private static OmSdkCore core = new OmSdkCore();

    private OmSdk() {
    }

    public static boolean isActive() {
        return core.isActive();
    }

    /**
     * The core receives the application context, not the caller's context; a null context throws
     * here first.
     */
    public static void activate(Context context) {
        core.activate(context.getApplicationContext());
    }

    public static String getVersion() {
        return core.getVersion();
    }

}
