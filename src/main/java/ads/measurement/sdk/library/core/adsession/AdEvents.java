/*
 * Gives callers a handle for reporting the loaded and impression events of one ad session. create
 * casts the public AdSession to AdSessionImpl, checks it is configured and not finished, and
 * registers the new handle with the session's internal session. loaded and impressionOccurred then
 * check preconditions and forward to the session's sendLoaded and sendImpression, each of which
 * throws if called a second time.
 */
package ads.measurement.sdk.library.core.adsession;

import ads.measurement.sdk.library.core.session.InternalAdSession;
import measurement.sdk.library.core.internal.utils.Preconditions;

public final class AdEvents {

    private final AdSessionImpl session;

    private AdEvents(AdSessionImpl adSession) {
        session = adSession;
    }

    public static AdEvents create(AdSession adSession) {

        // The cast happens before the null check, but casting null does not throw, so a null
        // session still reaches checkNotNull and fails there.
        AdSessionImpl impl = (AdSessionImpl) adSession;

        Preconditions.checkNotNull(adSession, "AdSession is null");
        Preconditions.checkSessionConfigured(impl);
        Preconditions.checkSessionNotFinished(impl);

        AdEvents events = new AdEvents(impl);

        InternalAdSession internalAdSession = impl.getInternalSession();
        internalAdSession.registerAdEvents(events);

        return events;
    }

    public void loaded() {
        Preconditions.checkCanLoad(session);
        Preconditions.checkOwnerAllowsEvents(session);
        session.sendLoaded();
    }

    /**
     * Starts the session itself when needed, so an impression reported before start still gets
     * sent.
     */
    public void impressionOccurred() {
        Preconditions.checkSessionNotFinished(session);
        Preconditions.checkOwnerAllowsEvents(session);

        boolean startFailed = false;
        if (!session.isActive()) {
            // Start the session if the impression arrives before it is active
            try {
                session.start();
            } catch (Exception e) {
                startFailed = true;
            }
        }
        // isActive is rechecked because start returns without doing anything on a finished
        // session.
        if (!startFailed && session.isActive()) {
            session.sendImpression();
        }
    }

}
