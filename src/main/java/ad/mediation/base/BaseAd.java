/*
 * Provides the shared state and default behavior that ad network adapters extend: the id and name
 * given at construction, a load time and view count that together decide readiness, a listener for
 * lifecycle callbacks, and a refresh timer run on the constructing thread's looper. Subclasses set
 * loadTime when a load succeeds and call the notify and report methods, each of which calls the
 * listener if one is set and then writes a debug log line tagged with the ad name and type. A
 * static helper maps SDK error codes to readable names and, in debug builds, may throw or show a
 * toast.
 */
package ad.mediation.base;

import ad.mediation.AdLog;
import ad.mediation.DebugFlags;
import ad.mediation.LoadTask;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

public abstract class BaseAd implements AdAdapter {
    public String adId;
    /**
     * Bound to the looper of the thread that runs the constructor, so refresh runs on that thread;
     * the constructor therefore needs a thread that has a looper.
     */
    public Handler mainHandler;
    public long lastRequestTime = 0;
    public int viewCount = 0;
    public String adName = null;
    /**
     * 1000 * 15 = 15 000 ms, the delay scheduleRefresh waits before refresh runs.
     */
    public long retryDelay = 1000 * 15;
    /**
     * 45 * 60 * 1000 = 2 700 000 ms, that is 45 minutes, reported by getCacheDuration.
     */
    public long cacheExpiry = 45 * 60 * 1000;
    /**
     * Stays -1 until a subclass stores a load timestamp; isReady needs it above 0.
     */
    public long loadTime = -1;
    public AdListener listener;
    /**
     * Set per load call by subclasses, separate from the listener given through setListener.
     */
    public AdListener requestListener;

    public BaseAd(Context context, String adId, String adName) {
        this.mainHandler = new Handler(Looper.myLooper());
        this.adId = adId;
        this.adName = adName;
    }

    public String getDescription() {
        return null;
    }


    public String getPlacement() {
        return null;
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public long getCacheDuration() {
        return cacheExpiry;
    }

    @Override
    public long getLoadTime() {
        return loadTime;
    }

    @Override
    public void show(String location, Activity activity) {

    }

    /**
     * The location is appended right after "_ERROR" with no separator, e.g. name "home", type "x",
     * location "a" logs "home_x_ERRORa".
     */
    public void reportError(String location) {
        if (listener != null) {
            listener.onError(location);
        }
        AdLog.logDebug(adName + "_" + getAdType() + "_ERROR" + location);
    }

    public void notifyRewarded() {
        if (listener != null) {
            listener.onAdRewarded(this);
        }
        AdLog.logDebug(adName + "_" + getAdType() + "_REWARD");
    }

    public void notifyClicked() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
        AdLog.logDebug(adName + "_" + getAdType() + "_CLICK");
    }

    public void notifyLoaded() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
        AdLog.logDebug(adName + "_" + getAdType() + "_LOAD");
    }

    public void logShown() {
        AdLog.logDebug(adName + "_" + getAdType() + "_SHOW");
    }

    public double getPriority() {
        return 5;
    }

    @Override
    public View createView(Context context, LoadTask loadTask) {
        return null;
    }

    /**
     * Delegates to createView, so a subclass override decides the view returned here too.
     */
    public View createView2(Context context, LoadTask loadTask) {
        View view = createView(context, loadTask);
        return view;

    }

    @Override
    public boolean isReady() {
        // Ready once a load has succeeded, until recordView first runs for a show.
        return loadTime > 0 && viewCount == 0;
    }

    /**
     * Once this runs, isReady is false for this instance; nothing in this class lowers viewCount
     * again.
     */
    public void recordView(View view) {
        viewCount++;
    }

    @Override
    public String getNetworkName() {
        return null;
    }

    public void refresh() {

    }

    /**
     * One Runnable instance is kept so that removeCallbacks in cancelRefresh matches exactly what
     * scheduleRefresh posted.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void cancelRefresh() {
        mainHandler.removeCallbacks(refreshTask);
    }

    /**
     * Each call posts again, so calling twice without cancelRefresh queues two runs.
     */
    public void scheduleRefresh() {
        mainHandler.postDelayed(refreshTask, retryDelay);
    }

    /**
     * Not initialized and network related: codes -1 and 1000 share "network error", and any
     * unlisted code keeps "unknow error" and is marked to throw in debug builds. Not initialized
     * and not network related: the name becomes null and no toast is shown. Initialized: codes 0
     * to 4 get names, code 1 is marked to throw, and other codes keep the default name without
     * throwing.
     */
    public static void logAdError(BaseAd ad, int errorCode) {
        String errorName = "unknow error";
        boolean crashWhenDebug = false;
        boolean toast = true;

        if (!AdHelper.isInitialized(ad)) {
            if (AdHelper.isNetworkRelated(ad)) {
                switch (errorCode) {
                    case -1:
                    case 1000:
                        errorName = "network error";
                        break;
                    case 1001:
                        errorName = "no fill";
                        break;
                    case 1002:
                        errorName = "too frequently";
                        break;
                    case 2000:
                        errorName = "server error";
                        break;
                    case 2001:
                        errorName = "internal error";
                        break;
                    case 2002:
                        errorName = "cache error";
                        break;
                    case 3001:
                        errorName = "mediation error";
                        break;
                    default:
                        // unexpected code: fail loudly in debug builds
                        crashWhenDebug = true;
                        break;
                }
            } else {
                errorName = null;
                toast = false;
            }
        } else {
            switch (errorCode) {
                case 0:
                    errorName = "internal error";
                    break;
                case 1:
                    crashWhenDebug = true;
                    errorName = "invalid id";
                    break;
                case 2:
                    errorName = "network id";
                    break;
                case 3:
                    errorName = "no fill";
                    break;
                case 4:
                    errorName = "internal error";
                    break;
            }
        }
        // A null errorName is concatenated as the text "null".
        final String errorMsg = ad.getAdName() + " " + ad.getAdType() + " " + errorName;
        if (DebugFlags.enabled) {
            if (crashWhenDebug) {
                // The code is appended with no space, e.g. initialized with code 1 gives "...
                // invalid id1".
                throw new RuntimeException(errorMsg + errorCode);
            }
            if (toast) {
                // Posted to the main handler so the toast is shown on the main thread whichever
                // thread calls this.
                AdHelper.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AdHelper.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        // Reached on every path except the debug throw.
        AdLog.logError(errorMsg);
    }


    public String getAdName() {
        return adName;
    }

    @Override
    public String subtitle() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getAdType() {
        // With this default the log tags contain an empty type, e.g. "home__LOAD".
        return "";
    }
}
