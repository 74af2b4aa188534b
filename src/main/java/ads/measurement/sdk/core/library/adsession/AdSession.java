/*
 * Wraps an AdSessionImpl to expose start, stop and VAST property calls, each guarded by
 * Preconditions checks on session state and owner. createSession links the wrapper back to the
 * session's media events publisher. start activates the session if it is not running and then
 * sends the impression. stop and setVastProperties both send a loaded event and require a started
 * session.
 */
package ads.measurement.sdk.core.library.adsession;

import app.thirdparty.measurement.sdk.library.adsession.media.VastProperties;
import ads.measurement.library.vendor.omsdk.utils.Preconditions;

public final class AdSession {

    private final AdSessionImpl delegate;

    private AdSession(AdSessionImpl session) {
        delegate = session;
    }

    public static AdSession createSession(AdSessionBase baseSession) {
        // The cast runs before the null check, so a base session that is not an AdSessionImpl
        // throws ClassCastException, while null passes the cast and reaches the check.
        AdSessionImpl session = (AdSessionImpl) baseSession;
        Preconditions.checkNotNull(baseSession, "AdSession is null");
        Preconditions.checkNotStarted(session);
        Preconditions.checkNotFinished(session);
        AdSession adSession = new AdSession(session);
        session.getMediaEvents().setSession(adSession);
        return adSession;
    }

    public void stop() {
        Preconditions.checkStarted(delegate);
        Preconditions.checkOwnerValid(delegate);
        delegate.sendLoadedEvent();
    }

    public void start() {
        Preconditions.checkNotFinished(delegate);
        Preconditions.checkOwnerValid(delegate);

        if (!delegate.isRunning()) {

            // A failed activation drops the impression: activate marks the session started
            // before it can throw, so isRunning alone would send it on a session never started.
            try {
                delegate.activate();
            } catch (Exception ignored) {
                return;
            }

        }

        if (delegate.isRunning()) {
            delegate.sendImpressionEvent();
        }

    }

    public void setVastProperties(VastProperties properties) {
        Preconditions.checkNotNull(properties, "VastProperties is null");
        Preconditions.checkStarted(delegate);
        Preconditions.checkOwnerValid(delegate);
        delegate.sendLoadedEventFromJson(properties.toJson());
    }

}
