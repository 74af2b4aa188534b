package vendor.lovin.mediation.nativeads;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the AppLovin MAX native-ad view (not served by any registry): an empty view, as no
 * ad ever fills it.
 */
public class AdView extends FrameLayout {
    public AdView(AdViewBinder binder, Activity activity) {
        super(activity);
    }
}
