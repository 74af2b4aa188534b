// Stand-in for the ad SDK start-up the splash runs (no registry serves it): the SDK starts with
// nothing to do. The splash's placements load through ad.mediation.base.AdManager.
package ads.core.loader;

import android.content.Context;

public class AdManager {

    public static void init(Context context) {
    }

    public static void start(Context context) {
    }
}
