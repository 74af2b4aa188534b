/*
 * Records whether setup has happened and, on the first init call, starts the event logger, the
 * foreground tracker, the JSON helper and the app context holder with the given context.
 */
package gardevik.sdk.library.core.impl;

import ads.measurement.sdk.library.core.internal.AppContext;
import ads.measurement.sdk.library.core.internal.AppForegroundTracker;
import ads.measurement.sdk.library.core.internal.EventLogger;
import measurement.sdk.library.core.internal.utils.JsonHelper;
import measurement.sdk.library.core.internal.utils.Preconditions;

import android.content.Context;

public class TrackerState {
    private boolean initialized;

    private void requireContext(Context context) {
        Preconditions.checkNotNull(context, "Application Context cannot be null");
    }

    public void init(Context context) {
        requireContext(context);

        if (!isInitialized()) {

            // The flag is set before the four components start, so every later init call on this
            // instance skips startup.
            setInitialized(true);

            EventLogger.getInstance().start(context);
            AppForegroundTracker.getInstance().register(context);
            JsonHelper.init(context);
            AppContext.getInstance().setContext(context);
        }
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
