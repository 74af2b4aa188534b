package ads.measurement.sdk.core.library.adsession;

import android.view.View;

import java.util.List;

/**
 * FriendlyViewsListener is set on adSessions to receive the views of their friendly obstructions.
 */
public interface FriendlyViewsListener {

    /**
     * Called by AdSession with the friendly views that are still alive.
     *
     * @param sessionId             AdSession (context) unique identifier
     * @param friendlyViews List of Friendly View
     */
    void onFriendlyViews(String sessionId, List<View> friendlyViews);
}
