package ads.measurement.library.vendor.omsdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): tracks whether one
 * of the app's activities is started, so measurement knows the app is in the foreground.
 */
public final class ContextTracker implements Application.ActivityLifecycleCallbacks {
    private static final ContextTracker instance = new ContextTracker();
    private int startedActivities;
    private boolean tracking;

    public static ContextTracker getInstance() {
        return instance;
    }

    public void track(Context context) {
        if (!tracking && context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
            tracking = true;
        }
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
