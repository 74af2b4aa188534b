package pay.sdk.client.core.util;

import android.os.SystemClock;

public class ClickThrottle {
    public static final long INTERVAL_MS = 3000;
    public static long lastCheckTime = -1;

    // Returns true when called again within INTERVAL_MS of the last accepted call.
    public static synchronized boolean isTooFrequent() {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastCheckTime >= INTERVAL_MS) {
            lastCheckTime = currentTime;
            return false;
        }
        return true;
    }

}
