/*
 * Concrete ad session that tracks the ad view, friendly obstructions and its lifecycle flags. The
 * constructor picks a JavaScript or native InternalAdSession from the context's environment,
 * registers itself in the shared ViewRegistry and configures the internal session. The expected
 * order is construction, then optional view and obstruction registration, then start, loaded and
 * impression events, and finally finish. After finish, the early returns on finished make start,
 * registerAdView and registerFriendlyObstruction do nothing.
 */
package ads.measurement.sdk.library.core.adsession;

import android.view.View;

import measurement.sdk.library.core.internal.utils.Preconditions;
import ads.measurement.sdk.library.core.internal.EventLogger;
import ads.measurement.sdk.library.core.internal.ViewRecord;
import ads.measurement.sdk.library.core.internal.ViewRegistry;
import ads.measurement.sdk.library.core.weakref.ObstructionEntry;
import ads.measurement.sdk.library.core.session.InternalAdSession;
import ads.measurement.sdk.library.core.session.JavaScriptInternalSession;
import ads.measurement.sdk.library.core.session.NativeInternalSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public class AdSessionImpl extends AdSession {
    /**
     * One or more ASCII letters, digits or spaces; an empty string fails because of the plus sign.
     */
    private static final Pattern detailedReasonPattern = Pattern.compile("^[a-zA-Z0-9 ]+$");
    /**
     * Despite its name, this holds the session configuration; isConfigured asks it whether it is
     * valid.
     */
    private final AdSessionConfiguration context;
    private final AdSessionContext adSessionContext;
    private final List<ViewRecord> friendlyObstructions = new ArrayList<>();
    private final String adSessionId;
    private boolean started = false;
    private boolean finished = false;
    private ObstructionEntry adViewRef;
    private boolean impressionSent;
    private boolean loadedSent;
    private InternalAdSession internalSession;
    private ObstructionListener listener;

    public AdSessionImpl(AdSessionConfiguration context, AdSessionContext adSessionContext) {

        this.context = context;
        this.adSessionContext = adSessionContext;
        adSessionId = UUID.randomUUID().toString();
        // Starts with an entry holding no view, so adViewRef is never null and getAdView can be
        // called before any view is registered.
        setAdViewRef(null);

        final InternalAdSession session;

        // HTML and JAVASCRIPT use the context's WebView; any other type, such as NATIVE, gets the
        // id-keyed resources and the custom id.
        if (adSessionContext.getEnvironment() == ContextType.HTML ||
                adSessionContext.getEnvironment() == ContextType.JAVASCRIPT) {
            session = new JavaScriptInternalSession(adSessionContext.getWebView());
        } else {
            session = new NativeInternalSession(adSessionContext.getObstructionsById(), adSessionContext.getCustomId());
        }

        this.internalSession = session;

        // The internal session is initialized before this session enters the registry, and
        // configured after.
        session.initialize();
        ViewRegistry.getInstance().addView(this);
        session.configure(context);

    }

    private void checkImpressionNotSent() {
        if (impressionSent) {
            throw new IllegalStateException("Impression event can only be sent once");
        }
    }

    private static void checkObstructionNotNull(View view) {
        if (view == null) {
            throw new IllegalArgumentException("FriendlyObstruction is null");
        }
    }

    private void setAdViewRef(View adView) {
        adViewRef = new ObstructionEntry(adView);
    }

    /**
     * Looks up other sessions in the registry by identity and clears their reference to this view,
     * so the view is taken over by this session.
     */
    private void clearOtherSessionsForView(View view) {

        Collection<AdSessionImpl> views = ViewRegistry.getInstance().getAllViews();
        if (views != null && !views.isEmpty()) {
            for (AdSessionImpl sess : views) {
                if (sess != this && sess.getAdView() == view) {
                    sess.adViewRef.clear();
                }
            }
        }
    }

    private void validateDetailedReason(String detailedReason) {
        if (detailedReason != null) {
            // For example, "Close button" is 12 characters and passes; "close-button" fails the
            // pattern because of the hyphen.
            if (detailedReason.length() > 50) {
                throw new IllegalArgumentException("FriendlyObstruction has detailed reason " +
                        "over 50 characters in length");
            }
            if (!detailedReasonPattern.matcher(detailedReason).matches()) {
                throw new IllegalArgumentException("FriendlyObstruction has detailed reason " +
                        "that contains characters not in [a-z][A-Z][0-9] or space");
            }
        }
    }

    private ViewRecord findObstruction(View view) {

        for (ViewRecord record : friendlyObstructions) {
            // Compares by identity, so only the very same View instance counts as already
            // registered.
            if (record.getViewWrapper().get() == view) {
                return record;
            }
        }
        return null;
    }

    private void checkLoadedNotSent() {
        if (loadedSent) {
            throw new IllegalStateException("Loaded event can only be sent once");
        }
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void finish() {

        if (finished) {
            return;
        }

        // Obstructions are cleared before finished is set, because clearFriendlyObstructions
        // returns early once finished is true.
        adViewRef.clear();
        clearFriendlyObstructions();
        finished = true;

        getInternalSession().finish();
        ViewRegistry.getInstance().removeView(this);
        // The internal session is released only after the finish notice and removal from the
        // registry, then dropped along with the listener.
        getInternalSession().release();
        internalSession = null;
        listener = null;
    }

    @Override
    public void registerFriendlyObstruction(View view, ObstructionPurpose purpose, String detailedReason) {

        if (finished) {
            return;
        }

        checkObstructionNotNull(view);
        validateDetailedReason(detailedReason);

        // Registering the same view twice keeps the first purpose and reason and ignores the new
        // ones.
        if (findObstruction(view) == null) {
            friendlyObstructions.add(new ViewRecord(view, purpose, detailedReason));
        }
    }

    @Override
    public void registerAdView(View adView) {

        if (finished) {
            return;
        }

        Preconditions.checkNotNull(adView, "AdView is null");

        // Re-registering the current view returns early, so the internal session is not told of a
        // change.
        if (getAdView() == adView) {
            return;
        }

        setAdViewRef(adView);
        this.getInternalSession().notifyAdViewChanged();
        clearOtherSessionsForView(adView);
    }

    @Override
    public String getAdSessionId() {
        return adSessionId;
    }

    public List<ViewRecord> getFriendlyObstructions() {
        return friendlyObstructions;
    }

    public void sendLoaded() {
        // The flag is set only after the internal send returns, so a send that throws can be
        // retried.
        checkLoadedNotSent();
        getInternalSession().sendLoaded();
        loadedSent = true;
    }

    public boolean hasSessionListener() {
        return listener != null;
    }

    public boolean isStarted() {
        return started;
    }

    public InternalAdSession getInternalSession() {
        return internalSession;
    }

    public void sendImpression() {
        checkImpressionNotSent();
        getInternalSession().sendImpression();
        impressionSent = true;
    }

    public boolean isActive() {
        return started && !finished;
    }

    public View getAdView() {
        return adViewRef.get();
    }

    @Override
    public void start() {

        if (started || finished) {
            return;
        }

        // started is set first, so a repeat call returns at the guard above even if a later step
        // throws.
        started = true;
        ViewRegistry.getInstance().addResumedView(this);
        // The current ratio from EventLogger is passed on as the volume before the internal
        // session starts.
        float volume = EventLogger.getInstance().getCurrentRatio();
        internalSession.setVolume(volume);
        internalSession.start(this, adSessionContext);
    }

    public void sendObstructions(List<ObstructionEntry> views) {
        // Without a listener nothing is built; otherwise only entries whose get returns a non-null
        // view are reported.
        if (hasSessionListener()) {
            List<View> foundViews = new ArrayList<>();
            for (ObstructionEntry view : views) {
                View fview = view.get();
                if (fview != null) {
                    foundViews.add(fview);
                }
            }
            listener.notifyObstructions(adSessionId, foundViews);
        }
    }

    public boolean isConfigured() {
        return context.isValid();
    }

    public void clearFriendlyObstructions() {

        if (finished) {
            return;
        }
        friendlyObstructions.clear();
    }
}
