package codec.crash.core;

import android.util.Log;

/**
 * Stand-in for the crash SDK's upload of caught exceptions (a vendor SDK no registry serves, whose
 * server this build does not reach): each exception handed in is recorded in the local log under
 * its tag; nothing is uploaded.
 */
public class ResponseDispatcher {
    private static final String TAG = "CrashReport";

    public void reportError(String tag, Throwable throwable) {
        Log.e(TAG, "caught " + tag, throwable);
    }

    public void reportError(Throwable throwable, String tag) {
        reportError(tag, throwable);
    }
}
