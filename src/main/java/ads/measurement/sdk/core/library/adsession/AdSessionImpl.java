package ads.measurement.sdk.core.library.adsession;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

import ads.measurement.sdk.core.library.internal.AdSessionManager;
import ads.measurement.library.vendor.omsdk.OmSdk;
import ads.measurement.library.vendor.omsdk.internal.MediaVolume;
import ads.measurement.sdk.core.library.internal.FriendlyObstruction;
import ads.measurement.library.sdk.core.publisher.AdEventPublisher;
import ads.measurement.library.sdk.core.publisher.JavaScriptWebView;
import ads.measurement.library.sdk.core.publisher.PreloadWebView;
import ads.measurement.library.vendor.omsdk.utils.Preconditions;
import ads.measurement.library.vendor.omsdk.weakref.ViewRef;

/**
 * A Verification session that tracks view, obstructions and media events.
 * The session represents a given adView, and forms the basis for configuring view measurement rules and sending event.
 */
public class AdSessionImpl extends AdSessionBase {

    /**
     * Only ASCII letters, digits and spaces are allowed. "+" means an empty reason never matches.
     */
    private static final Pattern detailedReasonPattern = Pattern.compile("^[a-zA-Z0-9 ]+$");
    private final List<FriendlyObstruction> obstructions = new ArrayList<FriendlyObstruction>();

    /**
     * AttachedView (if registered).
     */
    private ViewRef viewWrapper;

    /**
     * Reference to a FriendlyViewsListener implementation.
     */
    private FriendlyViewsListener friendlyViewsListener;

    /**
     * Publisher of the media events of this session.
     */
    private AdEventPublisher mediaEvents;

    /**
     * OM Impression event is one time.
     */
    private boolean impressionSent;

    /**
     * Loaded event is one time.
     */
    private boolean loadedSent;

    /**
     * Start state.
     */
    private boolean started = false;

    /**
     * Finished state.
     */
    private boolean finished = false;

    /**
     * UUID String representing the current adSession.
     */
    private final String sessionId;

    /**
     * Reference to the current owner (native or JS version).
     */
    private final AdSessionConfiguration owner;

    /**
     * Reference to a AdSessionContext implementation that holds session params.
     */
    private final AdSessionContext adSessionContext;

    /**
     * The session registers itself with AdSessionManager as soon as it is constructed, before
     * activate(). Only finish() reports it as finished.
     */
    public AdSessionImpl(final AdSessionConfiguration adSessionEnvironment, final AdSessionContext adSessionContext) {

        this.owner = adSessionEnvironment;
        this.adSessionContext = adSessionContext;
        this.sessionId = UUID.randomUUID().toString();


        // No ad view is registered yet
        this.setViewWrapper(null);

        // Create the media events publisher depending on the implementation type of the context.
        if (adSessionContext.getImplementationType() ==
                ImplementationType.HTML || adSessionContext.getImplementationType() ==
                ImplementationType.JAVASCRIPT) {
            // HTML and JAVASCRIPT share the WebView-based publisher. NATIVE uses the verification
            // map and the script content instead.
            this.mediaEvents = new JavaScriptWebView(adSessionContext.getWebView());
        } else {
            this.mediaEvents = new PreloadWebView(adSessionContext.getVerificationScriptsById(),
                    adSessionContext.getScriptContent());
        }

        (this.mediaEvents).initialize();

        // Register this session in the AdSessionManager.
        AdSessionManager.getInstance().addSession(this);

        // Pass the session environment to the publisher
        (this.mediaEvents).setSessionEnvironment(adSessionEnvironment);

    }

    /**
     * A null reason is accepted. Otherwise the length limit (at most 50) is checked before the
     * character rule, so an overlong reason reports length. Example: "" fails the pattern.
     */
    private void validateDetailedReason(final String detailedReason) {
        if (detailedReason != null) {
            if (detailedReason.length() > 50) {
                throw new IllegalArgumentException(
                        "FriendlyObstruction has detailed reason over 50 characters in length");
            } else if (!detailedReasonPattern.matcher(detailedReason).matches()) {
                throw new IllegalArgumentException(
                        "FriendlyObstruction has detailed reason that contains characters not in [a-z][A-Z][0-9] or space");
            }
        }
    }

    private void checkLoadedNotSent() {
        if (loadedSent) {
            throw new IllegalStateException("Loaded event can only be sent once");
        }
    }

    private void checkImpressionNotSent() {
        if (impressionSent) {
            throw new IllegalStateException("Impression event can only be sent once");
        }
    }

    private FriendlyObstruction findObstruction(final View view) {
        FriendlyObstruction found = null;
        for (FriendlyObstruction fo : obstructions) {
            // Matches by identity (==), not equals(). Callers reject a null view, so an entry
            // whose reference yields null never matches.
            if (fo.getViewReference().get() == view) {
                found = fo;
                break;
            }
        }
        return found;
    }

    /**
     * A new ViewRef is created even for null, so viewWrapper is never null and getAdView() and
     * clear() need no null check.
     */
    private void setViewWrapper(final View view) {
        this.viewWrapper = new ViewRef(view);
    }

    private static void checkViewNotNull(final View view) {
        if (view == null) {
            throw new IllegalArgumentException("FriendlyObstruction is null");
        }
    }

    public View getAdView() {
        return this.viewWrapper.get();
    }

    /*
    Clear the references to the given adView held by other adSession instances.
     */
    private void clearOtherViewWrappers(final View view) {

        // Check for conflicting view registration among current adSessions
        Collection<AdSessionImpl> allSessions = AdSessionManager.getInstance().getSessions();

        if (allSessions != null && !allSessions.isEmpty()) {
            for (AdSessionImpl curSession : allSessions) {
                // A view belongs to at most one session. Any other session holding the same view
                // has its reference cleared.
                if (curSession != this && curSession.getAdView() == view) {
                    curSession.viewWrapper.clear();
                }
            }
        }
    }

    /**
     * The flag is set only after the publisher call returns, so if that call throws, the event can
     * be sent again.
     */
    public void sendLoadedEvent() {
        if (this.finished) {
            return;
        }
        this.checkLoadedNotSent();
        this.getMediaEvents().sendLoadedEvent();
        this.loadedSent = true;
    }

    public void sendLoadedEventFromJson(final JSONObject jsonObject) {
        if (this.finished) {
            return;
        }
        this.checkLoadedNotSent();
        this.getMediaEvents().sendLoadedEventWithData(jsonObject);
        this.loadedSent = true;
    }

    public void sendImpressionEvent() {
        if (this.finished) {
            return;
        }
        this.checkImpressionNotSent();
        this.getMediaEvents().sendImpressionEvent();
        this.impressionSent = true;
    }

    /**
     * Unlike the other operations, this throws after finish instead of silently returning. The
     * message must be non-empty.
     */
    @Override
    public void initialize(final ErrorType errorType, final String message) {
        if (this.finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        Preconditions.checkNotNull(errorType, "Error type is null");
        Preconditions.checkNotNullOrEmpty(message, "Message is null");
        this.getMediaEvents().sendErrorEvent(errorType, message);
    }

    @Override
    public void validateAdView(final View view) {
        if (this.finished) {
            return;
        }
        checkViewNotNull(view);
        final FriendlyObstruction fo = findObstruction(view);
        if (fo != null) {
            obstructions.remove(fo);
        }
    }

    @Override
    public void addObstruction(final View view, final FriendlyObstructionType purpose,
                               final String detailedReason) {
        if (this.finished) {
            return;
        }
        checkViewNotNull(view);
        validateDetailedReason(detailedReason);
        // Registering a view that is already present keeps its first purpose and reason. They are
        // not updated.
        FriendlyObstruction fo = findObstruction(view);
        if (fo == null) {
            fo = new FriendlyObstruction(view, purpose, detailedReason);
            obstructions.add(fo);
        }
    }

    @Override
    public void activate() {
        // A repeated activate() does nothing.
        if (this.started) {
            return;
        }
        this.started = true;
        AdSessionManager.getInstance().onSessionStarted(this);

        // The volume is read at activation time and passed to the publisher before the session
        // starts.
        final float deviceVolume = MediaVolume.getInstance().getDeviceVolume();
        (this.mediaEvents).setDeviceVolume(deviceVolume);
        (this.mediaEvents).startSession(this, this.adSessionContext);
    }

    @Override
    public String getVersion() {
        return OmSdk.getVersion();
    }

    @Override
    public String getAdSessionId() {
        return this.sessionId;
    }

    @Override
    public void validateSession(final View view) {
        if (this.finished) {
            return;
        }
        Preconditions.checkNotNull(view, "AdView is null");

        // Registering the same view again sends no notification and does not clear other sessions.
        if (getAdView() == view) {
            return;
        }

        // Change/Set the internal adView wrapper for the current adSession
        setViewWrapper(view);

        // Notify the publisher that the ad view changed
        getMediaEvents().notifyAdViewChanged();

        // Check for conflicting view registration among current adSessions
        clearOtherViewWrappers(view);

    }

    @Override
    public void finish() {
        if (this.finished) {
            return;
        }
        // The view and the obstructions are cleared before finished is set, because reset() does
        // nothing once finished is true.
        this.viewWrapper.clear();
        reset();
        this.finished = true;
        // After finish, mediaEvents and the listener are null, so getMediaEvents() returns null
        // from then on.
        getMediaEvents().finishSession();

        //Finally, keep bookkeeping in the manager
        AdSessionManager.getInstance().onSessionFinished(this);

        getMediaEvents().destroy();
        this.mediaEvents = null;
        this.friendlyViewsListener = null;
    }

    @Override
    public void reset() {
        if (this.finished) {
            return;
        }
        obstructions.clear();
    }

    /**
     * Returns a list of FriendlyObstruction.
     *
     * @return a List of FriendlyObstruction
     */
    public List<FriendlyObstruction> getFriendlyObstructions() {
        // Returns the live internal list, not a copy.
        return this.obstructions;
    }

    /**
     * Returns true if the current session instance is running.
     *
     * @return boolean
     */
    public boolean isRunning() {
        // True only between activate() and finish().
        return this.started && !this.finished;
    }

    /**
     * Set the FriendlyViewsListener that receives the friendly views of this session.
     *
     * @param friendlyViewsListener FriendlyViewsListener implementation
     */
    @Override
    public void setEventListener(final FriendlyViewsListener friendlyViewsListener) {
        this.friendlyViewsListener = friendlyViewsListener;
    }

    /**
     * Notifies the FriendlyViewsListener of the given views that are still alive.
     *
     * @param views List of registered views
     */
    public void notifyFriendlyViews(final List<ViewRef> views) {
        // Does nothing without a listener. Views whose reference yields null are dropped, and an
        // empty list is still delivered.
        if (hasFriendlyViewsListener()) {
            final List<View> viewList = new ArrayList<View>();
            for (ViewRef v : views) {
                final View onScreen = v.get();
                if (onScreen != null) {
                    viewList.add(onScreen);
                }
            }
            this.friendlyViewsListener.onFriendlyViews(this.sessionId, viewList);
        }
    }

    public boolean hasFriendlyViewsListener() {
        return this.friendlyViewsListener != null;
    }

    /*
    Returns the media events publisher of this session.
     */
    @Override
    public AdEventPublisher getMediaEvents() {
        return this.mediaEvents;
    }

    public boolean isOwnerJavaScript() {
        return this.owner.isJavaScript();
    }

    public boolean isOwnerNative() {
        return this.owner.isNative();
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }
}
