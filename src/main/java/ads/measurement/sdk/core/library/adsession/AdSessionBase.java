/*
 * Abstract contract for an ad measurement session, with a static factory that returns an
 * AdSessionImpl after the activation and non-null checks. Subclasses supply the listener,
 * obstruction, lifecycle, validation and media event operations.
 */
package ads.measurement.sdk.core.library.adsession;

import ads.measurement.library.sdk.core.publisher.AdEventPublisher;
import ads.measurement.library.vendor.omsdk.utils.Preconditions;

import android.view.View;

public abstract class AdSessionBase {

    /**
     * Creates a new ad session for the given configuration and context.
     *
     * @param adSessionConfiguration the {@link AdSessionConfiguration}
     * @param adSessionContext       the {@link AdSessionContext}
     * @return a new {@link AdSessionBase}
     */
    public static AdSessionBase createSession(AdSessionConfiguration adSessionConfiguration,
                                              AdSessionContext adSessionContext) {
        // The activation check runs before either argument is examined.
        Preconditions.checkActivated();
        Preconditions.checkNotNull(adSessionConfiguration, "AdSessionConfiguration is null");
        Preconditions.checkNotNull(adSessionContext, "AdSessionContext is null");
        return new AdSessionImpl(adSessionConfiguration, adSessionContext);
    }

    public abstract void setEventListener(FriendlyViewsListener eventListener);

    public abstract void addObstruction(View viewObstruction,
                                        FriendlyObstructionType friendlyObstruction,
                                        String reason);

    public abstract void initialize(ErrorType errorType, String reason);

    public abstract void validateAdView(View currentView);

    /**
     * AdSession.start calls this on a session that is not running and drops the impression if it
     * throws.
     */
    public abstract void activate();

    public abstract void reset();

    public abstract void finish();

    public abstract String getVersion();

    public abstract String getAdSessionId();

    /**
     * AdSession.createSession uses the returned publisher to link it back to the wrapping
     * AdSession.
     */
    public abstract AdEventPublisher getMediaEvents();

    public abstract void validateSession(View openMeasurementAdView);

}
