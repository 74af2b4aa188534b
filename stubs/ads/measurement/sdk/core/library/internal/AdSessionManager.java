package ads.measurement.sdk.core.library.internal;

import ads.measurement.sdk.core.library.adsession.AdSessionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): every session made
 * and not yet finished, and those of them that are started.
 */
public final class AdSessionManager {
    private static final AdSessionManager instance = new AdSessionManager();
    private final ArrayList<AdSessionImpl> sessions = new ArrayList<>();
    private final ArrayList<AdSessionImpl> activeSessions = new ArrayList<>();

    public static AdSessionManager getInstance() {
        return instance;
    }

    public void addSession(AdSessionImpl session) {
        sessions.add(session);
    }

    public void onSessionStarted(AdSessionImpl session) {
        if (!activeSessions.contains(session)) {
            activeSessions.add(session);
        }
    }

    public void onSessionFinished(AdSessionImpl session) {
        sessions.remove(session);
        activeSessions.remove(session);
    }

    public Collection<AdSessionImpl> getSessions() {
        return Collections.unmodifiableCollection(sessions);
    }

    public Collection<AdSessionImpl> getActiveSessions() {
        return Collections.unmodifiableCollection(activeSessions);
    }
}
