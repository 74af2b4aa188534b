/*
 * Reports whether the device has a connected active network. A single eagerly created instance
 * sits behind the static entry point.
 */
package app.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    public static final NetworkUtils INSTANCE;

    private NetworkUtils() {
    }

    static {
        NetworkUtils networkUtils = new NetworkUtils();
        INSTANCE = networkUtils;
    }

    public static final boolean isNetworkConnected(Context context) {
        return INSTANCE.isConnected(context);
    }

    private final NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // "connectivity" is the system service key for ConnectivityManager; any other result type
        // yields null.
        Object systemService = context.getSystemService("connectivity");
        if (systemService instanceof ConnectivityManager) {
            return ((ConnectivityManager) systemService).getActiveNetworkInfo();
        }
        return null;
    }

    private final boolean isConnected(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        // A null context, a missing service or no active network all count as not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
