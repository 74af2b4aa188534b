package ad.mediation.base;

import ad.mediation.AdConfig;
import ad.mediation.CacheInfo;
import ad.mediation.LoadTask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State that AdManager.init hands to the adapters: the app context, the ad config, the app's
 * callback and one LoadTask (native layout and its view ids) per placement.
 */
public class AdHelper {
    private static Context context;
    private static AdConfig settings;
    private static AdManager.AdCallback callback;
    private static Handler mainHandler;
    private static final Map<String, LoadTask> loadTasks = new HashMap<>();

    static void init(Context appContext, AdManager.AdCallback adCallback, AdConfig config) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        callback = adCallback;
        settings = config;
    }

    public static Context getContext() {
        return context;
    }

    public static AdConfig getSettings() {
        return settings;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    static void putLoadTask(String placement, LoadTask loadTask) {
        loadTasks.put(placement, loadTask);
    }

    public static LoadTask getLoadTask(String placement) {
        return loadTasks.get(placement);
    }

    /**
     * AdMob reports its error codes 0–4; BaseAd.logAdError reads them in that scheme.
     */
    public static boolean isInitialized(BaseAd ad) {
        return ad.getAdSource() == AdAdapter.AdSource.admob;
    }

    /**
     * Meta's codes (1000 network, 1001 no fill, 2000 server …) are read in the other scheme.
     */
    public static boolean isNetworkRelated(BaseAd ad) {
        return ad.getAdSource() == AdAdapter.AdSource.fb;
    }

    static boolean isAdEnabled(String placement) {
        return callback != null && settings != null && callback.isAdEnabled(placement);
    }

    /**
     * The networks the app's remote config lists for a placement, each with its ad unit id.
     */
    static List<CacheInfo> getCacheInfoList(String placement) {
        List<CacheInfo> list = callback == null ? null : callback.getCacheInfoList(placement);
        return list == null ? Collections.<CacheInfo>emptyList() : list;
    }

    /**
     * The adapter for one network of a placement, or null when the config has that network
     * turned off or no adapter serves it.
     */
    static AdAdapter createAdapter(Context context, CacheInfo info, String placement) {
        if (info.source == null || !settings.isNetworkEnabled(info.source)) {
            return null;
        }
        switch (info.source) {
            case "lovin_banner":
                return new LovinBannerAdapter(context, info.key, placement);
            case "lovin_media":
                return new LovinMediaAd(context, info.key, placement);
            case "lovin_media_interstitial":
                return new LovinInterstitialAdapter(context, info.key, placement);
            case "ab_banner":
                return new BannerBase(context, info.key, placement);
            case "ab_banner_h":
                return new FuseBannerAdapter(context, info.key, placement);
            case "ab_interstitial":
                return new AdAdapterBase(context, info.key, placement);
            case "ab_interstitial_h":
                return new InterstitialAdapter(context, info.key, placement);
            case "adm":
                return new AdmNativeAdapter(context, info.key, placement);
            case "adm_h":
                return new FuseAdmAdapter(context, info.key, placement);
            default:
                return null;
        }
    }
}
