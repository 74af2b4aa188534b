/*
 * Forwards device volume changes to resumed ad sessions and starts or stops impression tracking as
 * the app moves between foreground and background. start builds the volume observer. ViewRegistry
 * then drives activate when its first resumed session arrives and stop when its last one leaves.
 * activate installs this object as the foreground listener and registers the observer, and stop
 * tears both down.
 */
package ads.measurement.sdk.library.core.internal;

import gardevik.sdk.library.core.impl.impression.ImpressionTracker;
import ads.measurement.sdk.library.core.volume.VolumeListener;
import ads.measurement.sdk.library.core.volume.VolumeObserver;
import ads.measurement.sdk.library.core.volume.VolumeObserverFactory;
import ads.measurement.sdk.library.core.volume.VolumeRatio;
import ads.measurement.sdk.library.core.volume.VolumeRatioFactory;
import ads.measurement.sdk.library.core.adsession.AdSessionImpl;

import android.content.Context;
import android.os.Handler;

public class EventLogger implements VolumeListener, AppForegroundTracker.ForegroundListener {


    private static EventLogger instance;

    private final VolumeObserverFactory observerFactory;
    private final VolumeRatioFactory ratioFactory;

    /**
     * Last reported volume ratio in 0..1; it stays 0 until the observer first registers.
     */
    private float currentRatio = 0;

    private VolumeObserver volumeObserver;
    private ViewRegistry viewRegistry;

    public static EventLogger getInstance() {
        if (instance == null) {
            VolumeRatioFactory ratioFactory = new VolumeRatioFactory();
            instance = new EventLogger(
                    new VolumeObserverFactory(),
                    ratioFactory);
        }
        return instance;
    }

    public EventLogger(VolumeObserverFactory volumeObserverFactory,
                       VolumeRatioFactory volumeRatioFactory) {
        this.observerFactory = volumeObserverFactory;
        this.ratioFactory = volumeRatioFactory;
    }

    private ViewRegistry getRegistry() {
        if (viewRegistry == null) {
            viewRegistry = ViewRegistry.getInstance();
        }
        return viewRegistry;
    }

    /**
     * This must run before activate or stop, because both use the observer built here. The
     * observer is not registered yet, and its Handler is bound to the calling thread's Looper, so
     * that thread needs one.
     */
    public void start(Context context) {

        VolumeRatio ratio = ratioFactory.createRatio();
        volumeObserver = observerFactory.createObserver(new Handler(), context, ratio, this);

    }

    @Override
    public void onVolumeChanged(float ratio) {
        currentRatio = ratio;
        // Only resumed sessions are updated; the ratio is also kept in currentRatio for later
        // reads.
        for (AdSessionImpl view : getRegistry().getResumedViews()) {
            view.getInternalSession().setVolume(ratio);
        }
    }

    /**
     * ViewRegistry calls this when its last resumed session is removed.
     */
    public void stop() {
        ImpressionTracker.getInstance().reset();
        AppForegroundTracker.getInstance().stop();
        volumeObserver.unregister();
    }

    /**
     * ViewRegistry calls this when its first resumed session is added. The observer registers
     * last, so its first volume report reaches that session.
     */
    public void activate() {
        AppForegroundTracker.getInstance().setListener(this);
        AppForegroundTracker.getInstance().startTracking();
        // startTracking does not call the listener, so impression tracking is started directly
        // here.
        ImpressionTracker.getInstance().start();
        volumeObserver.register();
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        if (foreground) {
            ImpressionTracker.getInstance().start();
        } else {
            ImpressionTracker.getInstance().stop();
        }
    }

    public float getCurrentRatio() {
        return this.currentRatio;
    }
}
