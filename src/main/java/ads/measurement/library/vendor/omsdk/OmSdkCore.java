/*
 * Tracks whether measurement is activated and runs one-time setup on the first activate call that
 * gets a non-null context. That setup covers the media volume, context tracking, JSON helpers and
 * the stored context. The flag is set before the setup steps run, so any later call skips them.
 */
package ads.measurement.library.vendor.omsdk;

import ads.measurement.library.vendor.omsdk.internal.ContextHolder;
import ads.measurement.library.vendor.omsdk.internal.ContextTracker;
import ads.measurement.library.vendor.omsdk.internal.MediaVolume;
import ads.measurement.library.vendor.omsdk.utils.JsonHelper;
import ads.measurement.library.vendor.omsdk.utils.Preconditions;

import android.content.Context;

public class OmSdkCore {

    private boolean activated;

    private void validateContext(Context context) {
        Preconditions.checkNotNull(context, "Application Context cannot be null");
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public String getVersion() {
        return "1.3.24-Applovin";
    }

    public void activate(Context context) {
        validateContext(context);

        // The flag guard keeps repeated calls from setting up the helpers twice; clearing it
        // through setActivated lets the next activate run setup again.
        if (!isActive()) {
            setActivated(true);
            MediaVolume.getInstance().initialize(context);
            ContextTracker.getInstance().track(context);
            JsonHelper.initialize(context);
            ContextHolder.getInstance().store(context);
        }

    }

    public boolean isActive() {
        return this.activated;
    }

}
