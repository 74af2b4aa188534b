package ad.mediation.base;

import ad.mediation.AdConfig;
import ad.mediation.CacheInfo;
import ad.mediation.DebugFlags;
import ad.mediation.LoadTask;

import android.content.Context;

import java.util.List;

/**
 * The app's entry to ad mediation: App.initAds sets it up, the screens fetch a placement's loader.
 */
public class AdManager {
    /**
     * Supplied by the app: whether a placement may show ads, and which networks serve it.
     */
    public interface AdCallback {
        boolean isAdEnabled(String adTag);

        List<CacheInfo> getCacheInfoList(String adPosition);
    }

    public static void setDebugMode(boolean debug) {
        DebugFlags.enabled = debug;
    }

    public static void init(AdCallback callback, Context context, AdConfig config) {
        AdHelper.init(context, callback, config);
    }

    /**
     * Registers the layout and view ids that a placement's native ads are drawn with.
     */
    public static void loadBanner(String placement, LoadTask loadTask) {
        AdHelper.putLoadTask(placement, loadTask);
    }

    public static LoadTask getLoadTask(String placement) {
        return AdHelper.getLoadTask(placement);
    }

    public static AdLoader getLoader(String placement, Context context) {
        return AdLoader.forPlacement(placement, context);
    }
}
