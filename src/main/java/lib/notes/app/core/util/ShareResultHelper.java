package lib.notes.app.core.util;

import android.app.Activity;

import app.widget.AnalyticsLogger;

/** Records that the user came back from sharing the app. */
public class ShareResultHelper {

    public static void onShareReturn(Activity activity) {
        AnalyticsLogger.getOrCreate().logUserEvent("Shareapp_return");
    }
}
