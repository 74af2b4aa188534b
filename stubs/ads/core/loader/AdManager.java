// Stand-in for the ad SDK loader the splash starts and asks for placements (no registry serves
// it): the SDK starts with nothing to do, and every placement answers no fill.
package ads.core.loader;

import android.content.Context;

public class AdManager {

    public static class Placement {
        public final String name;

        Placement(String name) {
            this.name = name;
        }

        /** No fill: nothing is loaded. */
        public void load(Context context) {
        }
    }

    public static void init(Context context) {
    }

    public static void start(Context context) {
    }

    public static Placement getPlacement(String name, Context context) {
        return new Placement(name);
    }
}
