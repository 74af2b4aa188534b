/*
 * Checks intents: whether an intent's action matches given strings, and whether some activity
 * resolves the intent on a device that has every listed system feature.
 */
package app.util3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtils {
    private static List<ResolveInfo> queryActivities(Context context, Intent intent) {
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the default
        // category count.
        return context.getPackageManager().queryIntentActivities(intent, 65536);
    }

    public static boolean hasAction(Intent intent, String action) {
        return action.equals(intent.getAction());
    }

    /**
     * Returns true when any listed action matches; the loop does not stop at the first match, and
     * an empty list gives false.
     */
    public static boolean hasAnyAction(Intent intent, String... actions) {
        boolean found = false;
        for (String action : actions) {
            if (hasAction(intent, action)) {
                found = true;
            }
        }
        return found;
    }

    public static boolean isIntentAvailable(Context context, Intent intent, String[] features) {
        return supportsIntent(context, intent, features);
    }

    public static boolean supportsIntent(Context context, Intent intent, String[] features) {
        // With a null or empty features array, only activity resolution decides the result.
        boolean supported = !queryActivities(context, intent).isEmpty();
        if (features != null) {
            for (String feature : features) {
                if (!supported || !context.getPackageManager().hasSystemFeature(feature)) {
                    supported = false;
                }
            }
        }
        return supported;
    }
}
