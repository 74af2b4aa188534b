/*
 * Walks the visible view tree on the main looper and turns it into JSON payloads queued on an
 * ImpressionBatch. Calling start runs one pass at once and then posts another every 200 ms until
 * stop clears the shared handler. Each pass resets counters, queues one payload per scanned view
 * id, then either replays the full tree or queues a flush, and finally reports the view count and
 * elapsed time to listeners.
 */
package gardevik.sdk.library.core.impl.impression;

import ads.measurement.sdk.library.core.adsession.AdSessionImpl;
import ads.measurement.sdk.library.core.internal.ViewRegistry;
import gardevik.sdk.library.core.impl.obstruction.ObstructionEntry;
import gardevik.sdk.library.core.impl.serializer.SerializerFactory;
import gardevik.sdk.library.core.impl.serializer.ViewSerializer;
import measurement.sdk.library.core.internal.utils.Clock;
import measurement.sdk.library.core.internal.utils.JsonHelper;
import measurement.sdk.library.core.internal.utils.ViewUtils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ImpressionTracker implements ViewSerializer.Visitor {
    private static ImpressionTracker instance = new ImpressionTracker();

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while polling is active; schedulePoll creates it, cancelPoll clears it, and
     * pollRunnable stops rescheduling once it is null.
     */
    private static Handler handler = null;

    private ViewScanner viewScanner;
    private ImpressionBatch batch;
    private long startTime;
    private int viewCount;
    /**
     * True for the current pass when any registered ad session has a session listener; only then
     * are obstruction views collected and sent.
     */
    private boolean hasObstruction;
    private SerializerFactory serializerFactory;
    private List<CountListener> listeners;
    /**
     * Obstruction views collected by visit during one pass, cleared at the start of the next.
     */
    private final List<ObstructionEntry> obstructions;

    public interface CountListener {
        void onCount(int viewCount, long milliseconds);
    }

    public interface TimeListener extends CountListener {
        void onTick(int viewCount, long nanoTime);
    }

    private static final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            flushInstance(getInstance());
        }
    };

    // Posts a pass and reschedules itself every 200 ms while polling is active
    private static final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (ImpressionTracker.getHandler() != null) {
                ImpressionTracker.getHandler().post(getFlushRunnable());
                ImpressionTracker.getHandler().postDelayed(getPollRunnable(), 200L);
            }
        }
    };

    /**
     * Hands the view back to the serializer with this tracker as the visitor; the boolean passed
     * is true only for the parent-view role, and the undisclosed flag carries down to the subtree.
     */
    private void dispatchVisit(View view, ViewSerializer serializer, JSONObject node, ViewRole role, boolean undisclosed) {
        serializer.serialize(
                view,
                node,
                this,
                role == ViewRole.PARENT_VIEW,
                undisclosed
        );
    }

    /**
     * Every listener gets the elapsed time truncated to milliseconds, and TimeListeners also get
     * the raw nanoseconds; for example 3,500,000 ns reports 3 to onCount and 3500000 to onTick.
     */
    private void dispatchTick(long time) {
        if (listeners.size() > 0) {
            for (CountListener listener : listeners) {
                listener.onCount(viewCount, TimeUnit.NANOSECONDS.toMillis(time));
                if (listener instanceof TimeListener) {
                    ((TimeListener)listener).onTick(viewCount, time);
                }
            }
        }
    }

    public static ImpressionTracker getInstance() {
        return instance;
    }

    public static void flushInstance(ImpressionTracker tracker) {
        tracker.runPass();
    }

    /**
     * Counters and the start time must be reset before the walk, and the elapsed time is measured
     * after it.
     */
    private void runPass() {
        resetCounters();
        flush();
        dispatchElapsed();
    }

    private void dispatchElapsed() {
        dispatchTick(Clock.nanoTime() - startTime);
    }

    /**
     * The session scan stops at the first session with a listener, and startTime is taken after
     * it, so the reported time covers only flush.
     */
    private void resetCounters() {
        viewCount = 0;
        obstructions.clear();
        hasObstruction = false;

        ViewRegistry registry = ViewRegistry.getInstance();
        List<AdSessionImpl> sessions = registry.getSessions();
        for (AdSessionImpl session : sessions) {
            if (session.hasSessionListener()) {
                hasObstruction = true;
                break;
            }
        }

        startTime = Clock.nanoTime();
    }

    /**
     * When the scanner knows an id for the view, the key and index are written and markAttached is
     * called; returning true makes visit skip descending into the view.
     */
    private boolean attachViewId(View view, JSONObject node) {
        String id = viewScanner.getViewId(view);
        if (id != null) {
            JsonHelper.putKey(node, id);
            JsonHelper.putIndex(node, viewScanner.getIndex(view));
            viewScanner.markAttached();
            return true;
        }

        return false;
    }

    /**
     * Adds a child node only when the scanner holds a value for this parameter; otherwise the node
     * stays unchanged.
     */
    private void attachParam(String param, View view, JSONObject node) {
        ViewSerializer paramSerializer = serializerFactory.getParamSerializer();
        String value = viewScanner.getParam(param);

        if (value != null) {
            JSONObject json = paramSerializer.toJson(view);
            JsonHelper.putKey(json, param);
            JsonHelper.putValue(json, value);
            JsonHelper.putChild(node, json);
        }
    }

    private boolean attachTag(View view, JSONObject node) {
        ViewScanner.Tag tag = viewScanner.getTag(view);
        if (tag != null) {
            JsonHelper.putTag(node, tag);
            return true;
        }

        return false;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Runnable getFlushRunnable() {
        return flushRunnable;
    }

    public static Runnable getPollRunnable() {
        return pollRunnable;
    }

    public static ImpressionBatch getBatch(ImpressionTracker tracker) {
        return tracker.batch;
    }

    public ImpressionTracker() {
        this.viewScanner = new ViewScanner();
        this.listeners = new ArrayList<>();
        this.hasObstruction = false;
        this.obstructions = new ArrayList<>();
        this.serializerFactory = new SerializerFactory();
        this.batch = new ImpressionBatch(new ExecutorQueue());
    }

    private void cancelPoll() {
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
            handler = null;
        }
    }

    /**
     * The null check keeps repeated start calls from running two polling loops; the first pass
     * runs at once and the poll loop follows 200 ms later.
     */
    private void schedulePoll() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            handler.post(flushRunnable);
            handler.postDelayed(pollRunnable, 200L);
        }
    }

    public void start() {
        schedulePoll();
    }

    @Override
    public void visit(
            View view,
            ViewSerializer serializer,
            JSONObject node,
            boolean undisclosed
    ) {
        // Invisible views and underlying views are neither added to the tree nor counted.
        if (!ViewUtils.isVisible(view)) {
            return;
        }

        ViewRole role = viewScanner.getRole(view);

        if (role == ViewRole.UNDERLYING_VIEW) {
            return;
        }

        JSONObject json = serializer.toJson(view);

        JsonHelper.putChild(node, json);

        // A view with a known id is counted but not passed back for descent; otherwise a tagged
        // view marks itself and its subtree as undisclosed, and undisclosed views are never
        // recorded as obstructions.
        if (!attachViewId(view, json)) {
            boolean tagged = attachTag(view, json);
            if (undisclosed || tagged) {
                undisclosed = true;
            }

            if (hasObstruction && role == ViewRole.OBSTRUCTION_VIEW && !undisclosed) {
                obstructions.add(new ObstructionEntry(view));
            }

            dispatchVisit(view, serializer, json, role, undisclosed);
        }

        viewCount++;
    }

    public void stop() {
        cancelPoll();
    }

    /**
     * The final flush goes through mainHandler, which cancelPoll does not clear, so it still runs
     * after polling stops.
     */
    public void reset() {
        stop();
        listeners.clear();

        final ImpressionTracker tracker = this;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ImpressionTracker.getBatch(tracker).enqueueFlush();
            }
        });
    }

    public void flush() {
        viewScanner.beginScan();

        // One timestamp is shared by every payload queued in this pass.
        long time = Clock.nanoTime();
        ViewSerializer serializer = serializerFactory.getSerializer();

        // Each scanned view id gets its own root payload and a one-element id set.
        if (viewScanner.getViewIds().size() > 0) {
            for (String viewId : viewScanner.getViewIds()) {
                JSONObject json = serializer.toJson(null);
                attachParam(viewId, viewScanner.findView(viewId), json);
                JsonHelper.markComplete(json);

                HashSet<String> ids = new HashSet<>();
                ids.add(viewId);
                batch.enqueueBatch(json, ids, time);
            }
        }

        // The full tree is serialized only when the scanner reports tags; the obstructions
        // collected so far in this pass are then sent to every registered session.
        if (viewScanner.getTags().size() > 0) {
            JSONObject json = serializer.toJson(null);
            dispatchVisit(null, serializer, json, ViewRole.PARENT_VIEW, false);
            JsonHelper.markComplete(json);
            batch.enqueueReplay(json, viewScanner.getTags(), time);

            if (hasObstruction) {
                ViewRegistry registry = ViewRegistry.getInstance();
                for (AdSessionImpl session : registry.getSessions()) {
                    session.sendObstructions(obstructions);
                }
            }
        } else {
            // With no tags, a flush is queued instead of a replay.
            batch.enqueueFlush();
        }

        viewScanner.endScan();
    }
}
