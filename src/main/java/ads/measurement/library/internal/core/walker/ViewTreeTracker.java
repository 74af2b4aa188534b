/*
 * Runs a measurement pass on the main looper about every 200 ms while started. Each pass walks the
 * view tree through a traverser, builds JSON with bounds, IDs and text, and hands it to the
 * TaskLauncher, whose TaskQueue runs the delivery tasks one at a time. Each key from the scanner's
 * getKeys gets its own payload, sent only to the session with that ID. Parent keys share one
 * whole-tree payload, or get a flush when there are none. The traverser calls visit for each view,
 * and listeners receive the visit count and duration after every pass.
 */
package ads.measurement.library.internal.core.walker;

import ads.measurement.library.vendor.omsdk.weakref.ViewRef;
import ads.measurement.sdk.core.library.adsession.AdSessionImpl;
import app.thirdparty.measurement.sdk.library.processor.TraverserHolder;
import app.thirdparty.measurement.sdk.library.processor.ViewTraverser;
import ads.measurement.sdk.core.library.internal.AdSessionManager;
import ads.measurement.library.internal.core.utils.Clock;
import ads.measurement.library.internal.core.utils.JsonHelper;
import ads.measurement.library.internal.core.utils.ViewUtils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/*
ViewTreeTracker walks the view tree, determines the ViewRole of objects and extracts relevant text.
It starts and ends the pass to build data, and updates listeners once the pass is complete.
It also calls the TaskLauncher to launch any necessary tasks.
*/

public class ViewTreeTracker implements ViewTraverser.ViewVisitor {
    private static ViewTreeTracker instance = new ViewTreeTracker();
    private static Handler sendHandler = null;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs one full pass. It is posted once on start and then once per cycle by periodicRunnable.
     */
    private static final Runnable flushRunnable = new Runnable() {

        @Override
        public void run() {
            ViewTreeTracker.runFromHandler(ViewTreeTracker.getInstance());
        }
    };

    private static final Runnable periodicRunnable = new Runnable() {

        @Override
        public void run() {
            // stop sets sendHandler to null, so a run that happens after stop neither posts a pass
            // nor reschedules itself, and the loop ends.
            if (ViewTreeTracker.getSendHandler() != null) {
                ViewTreeTracker.getSendHandler().post(ViewTreeTracker.getFlushRunnable());

                // Reposts itself, giving one pass roughly every 200 ms after the first immediate
                // one.
                ViewTreeTracker.getSendHandler().postDelayed(ViewTreeTracker.getPeriodicRunnable(), 200);
            }
        }
    };

    private List<TickListener> listeners = new ArrayList<TickListener>();
    /**
     * True when at least one active session has a friendly-views listener. It is set in beginPass
     * and decides whether visit collects obstructionViews.
     */
    private boolean hasObstructionPlugins = false;
    /**
     * Obstruction views found in the current pass. The list is cleared in beginPass and sent to
     * active sessions after the parent traversal.
     */
    private final List<ViewRef> obstructionViews = new ArrayList<>();
    private ViewScanner viewScanner;
    private TraverserHolder traverserHolder;
    private TaskLauncher dispatcher;

    private long passStartTime;
    private int visitCount;

    public static ViewTreeTracker getInstance() { return instance; }

    public ViewTreeTracker() {
        viewScanner = new ViewScanner();
        traverserHolder = new TraverserHolder();
        dispatcher = new TaskLauncher(new TaskQueue());
    }

    public static TaskLauncher getDispatcher(ViewTreeTracker tracker) { return tracker.dispatcher; }

    public void start() { startPeriodicFlush(); }

    public void stop() { cancelPeriodicFlush(); }

    /**
     * Stops the periodic passes and drops all listeners, then posts the flush to the main looper.
     * TaskQueue's fields are not synchronized, and the passes and onPostExecute already touch the
     * queue on that looper.
     */
    public void resetAndFlush() {
        stop();
        listeners.clear();
        final ViewTreeTracker tracker = this;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getDispatcher(tracker).flush();
            }
        });
    }

    public void sendViewTree() {
        viewScanner.beginScan();
        long timestamp = Clock.now();
        ViewTraverser rootTraverser = traverserHolder.getRootTraverser();
        // Each key gets a fresh root and a one-element target set, so its ViewChangeTask reaches
        // only the session with that ID. A key with no text still sends the root bounds with no
        // child.
        if (viewScanner.getKeys().size() > 0) {
            for (String childKey : viewScanner.getKeys()) {
                JSONObject root = rootTraverser.getBounds(null);
                addChildData(childKey, viewScanner.getViewFor(childKey), root);
                JsonHelper.completeNode(root);
                HashSet<String> healthCheck = new HashSet<>();
                healthCheck.add(childKey);
                dispatcher.sendForKeys(root, healthCheck, timestamp);
            }
        }
        if (viewScanner.getParentKeys().size() > 0) {
            JSONObject root = rootTraverser.getBounds(null);
            // Walks the whole tree from a null root view. visit fills root and collects
            // obstruction views along the way, so they are ready for the notify below.
            traverseView(null, rootTraverser, root, ViewRole.PARENT_VIEW, false);
            JsonHelper.completeNode(root);
            dispatcher.sendForParent(root, viewScanner.getParentKeys(), timestamp);
            if (hasObstructionPlugins) {
                for (AdSessionImpl session : AdSessionManager.getInstance().getActiveSessions()) {

                    session.notifyFriendlyViews(obstructionViews);
                }
            }
        }
        else {
            // With no parent keys, a FlushTask clears the stored text JSON, so the first payload
            // after parent keys return is not compared with an old one.
            dispatcher.flush();
        }
        viewScanner.endScan();
    }

    private void beginPass() {
        visitCount = 0;
        obstructionViews.clear();
        hasObstructionPlugins = false;
        // The loop stops at the first active session with a friendly-views listener, because one
        // such session is enough to enable obstruction collection.
        for (AdSessionImpl session : AdSessionManager.getInstance().getActiveSessions()) {
            if (session.hasFriendlyViewsListener()) {
                hasObstructionPlugins = true;
                break;
            }
        }
        passStartTime = Clock.now();
    }

    private void endPass() {
        // Covers the scan and the enqueuing of tasks; the tasks finish later on the executor.
        long passDuration = Clock.now() - passStartTime;
        notifyListeners(passDuration);
    }

    /**
     * Returns true when the scanner gives the view an ID, after writing the ID and detail into the
     * view's node. visit then records the view without descending into it.
     */
    private boolean addNativeViewData(View view, JSONObject parent) {
        String id = viewScanner.getViewId(view);
        if (id != null) {
            JsonHelper.putId(parent, id);
            JsonHelper.putDetail(parent, viewScanner.getDetail(view));
            viewScanner.reset();
            return true;
        }
        return false;
    }

    /**
     * Returns true when the scanner has a scan result for the view and writes it into the node.
     * visit then marks the view's subtree as under a found view.
     */
    private boolean addWebViewData(View view, JSONObject parent) {
        ViewScanner.ScanResult scanResult = viewScanner.findScanResult(view);
        if (scanResult != null) {
            JsonHelper.putScanResult(parent, scanResult);
            return true;
        }
        return false;
    }

    /**
     * Adds one child node holding the view's bounds, the key as its ID and the scanner's text.
     * Nothing is added when the scanner has no text for the key.
     */
    private void addChildData(String key, View view, JSONObject parent) {
        ViewTraverser traverser = traverserHolder.getTreeWalker();
        String text = viewScanner.getTextFor(key);
        if (text != null) {
            JSONObject positionData = traverser.getBounds(view);
            JsonHelper.putId(positionData, key);
            JsonHelper.putText(positionData, text);
            JsonHelper.putChild(parent, positionData);
        }
    }

    private void traverseView(View view, ViewTraverser traverser, JSONObject json, ViewRole role, boolean isUnderViewInChain) {
        // isTopView is true only for PARENT_VIEW, the role sendViewTree uses for the walk that
        // starts from a null view.
        boolean isTopView = role == ViewRole.PARENT_VIEW;
        traverser.traverse(view, json, this, isTopView, isUnderViewInChain);
    }

    private void notifyListeners(long duration) {
        if (listeners.size() > 0) {
            for (TickListener listener : listeners) {
                // duration is treated as nanoseconds. onTick gets whole milliseconds, for example
                // 3,700,000 becomes 3, while onParentTick gets the unconverted value. Listeners
                // must not add or remove listeners here, because the ArrayList is being iterated
                // and would throw ConcurrentModificationException.
                listener.onTick(visitCount, TimeUnit.NANOSECONDS.toMillis(duration));
                if (listener instanceof ParentTickListener) {
                    ((ParentTickListener)listener).onParentTick(visitCount, duration);
                }
            }
        }
    }

    public void addListener(TickListener listener) {
        // A listener already in the list is ignored, so each listener is called once per pass.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TickListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public static Handler getSendHandler() {
        return sendHandler;
    }

    private void startPeriodicFlush() {
        // The null check keeps repeated start calls from running a second loop. The first pass is
        // posted at once and the periodic runnable 200 ms later.
        if (sendHandler == null) {
            sendHandler = new Handler(Looper.getMainLooper());
            sendHandler.post(flushRunnable);
            sendHandler.postDelayed(periodicRunnable, 200);
        }
    }

    private void cancelPeriodicFlush() {
        if (sendHandler != null) {
            // Only the periodic callback is removed; a flushRunnable that is already posted can
            // still run one more pass.
            sendHandler.removeCallbacks(periodicRunnable);
            sendHandler = null;
        }
    }

    public static Runnable getFlushRunnable() {
        return flushRunnable;
    }

    public static Runnable getPeriodicRunnable() {
        return periodicRunnable;
    }

    public static void runFromHandler(ViewTreeTracker tracker) {
        tracker.runPass();
    }

    private void runPass() {
        beginPass();
        sendViewTree();
        endPass();
    }

    @Override
    public void visit(View view, ViewTraverser traverser, JSONObject parent, boolean isUnderViewInChain) {
        // An invisible view is dropped with its whole subtree, because descent into children
        // happens only from this method.
        if (!ViewUtils.isVisible(view)) { return; }

        ViewRole role = viewScanner.getRole(view);
        // Underlying views get no node, are not counted and are not descended into.
        if (role != ViewRole.UNDERLYING_VIEW) {
            JSONObject current = traverser.getBounds(view);

            JsonHelper.putChild(parent, current);

            boolean addedNativeData = addNativeViewData(view, current);

            // A view identified as native stops here. Only the other views are checked for scan
            // results and walked further.
            if (!addedNativeData) {
                boolean foundAd = addWebViewData(view, current);
                // A view with a scan result sets the flag that is passed to traverse for its
                // children. An obstruction view is collected only while this flag is false.
                isUnderViewInChain = isUnderViewInChain || foundAd;

                if (hasObstructionPlugins && role == ViewRole.OBSTRUCTION_VIEW && !isUnderViewInChain) {
                    obstructionViews.add(new ViewRef(view));
                }

                traverseView(view, traverser, current, role, isUnderViewInChain);
            }

            // Counts every visible view that is not underlying, whether or not it was descended
            // into.
            visitCount++;
        }
    }

    public interface TickListener {
        void onTick(int visitCount, long duration);
    }

    public interface ParentTickListener extends TickListener {
        void onParentTick(int visitCount, long duration);
    }
}
