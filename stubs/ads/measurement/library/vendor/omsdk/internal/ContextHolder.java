package ads.measurement.library.vendor.omsdk.internal;

import android.content.Context;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): the application
 * context given at activation.
 */
public final class ContextHolder {
    private static final ContextHolder instance = new ContextHolder();
    private Context context;

    public static ContextHolder getInstance() {
        return instance;
    }

    public void store(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
