/*
 * Static entry point that keeps one shared TrackerState and forwards initialization, using the
 * application context, and the initialized check to it.
 */
package gardevik.sdk.library.core.impl;

import android.content.Context;

public final class TrackerFacade {

    private static TrackerState state = new TrackerState();

    private TrackerFacade() {
    }

    public static void init(Context context) {
        state.init(context.getApplicationContext());
    }

    public static boolean isInitialized() {
        return state.isInitialized();
    }
}
