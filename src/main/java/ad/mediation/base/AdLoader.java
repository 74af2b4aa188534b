package ad.mediation.base;

import ad.mediation.AdLog;
import ad.mediation.CacheInfo;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One loader per placement: it asks every network the config lists for the placement and keeps
 * the ads that load until a screen takes one.
 */
public class AdLoader {
    private static final Map<String, AdLoader> loaders = new HashMap<>();

    private final String placement;
    private final List<AdAdapter> readyAds = new ArrayList<>();

    private AdLoader(String placement) {
        this.placement = placement;
    }

    public static synchronized AdLoader forPlacement(String placement, Context context) {
        AdLoader loader = loaders.get(placement);
        if (loader == null) {
            loader = new AdLoader(placement);
            loaders.put(placement, loader);
        }
        return loader;
    }

    /**
     * Takes a loaded, unexpired ad of one of the given types from the first placement that has
     * one; null when none has.
     */
    public static AdAdapter loadAd(Context context, List<String> adTypes, String... placements) {
        for (String placement : placements) {
            AdAdapter ad = forPlacement(placement, context).take(adTypes);
            if (ad != null) {
                return ad;
            }
        }
        return null;
    }

    private synchronized AdAdapter take(List<String> adTypes) {
        Iterator<AdAdapter> iterator = readyAds.iterator();
        while (iterator.hasNext()) {
            AdAdapter ad = iterator.next();
            if (System.currentTimeMillis() - ad.getLoadTime() >= ad.getCacheDuration()) {
                iterator.remove();
            } else if (adTypes.contains(ad.getAdType())) {
                iterator.remove();
                return ad;
            }
        }
        return null;
    }

    public void preload(Context context) {
        load(context, 0, 0, null);
    }

    /**
     * Requests the placement from each of its networks. The listener hears of the first ad that
     * loads, or onNoAd once every network has failed or waitMs passed with none loaded.
     */
    public void load(Context context, int screenOrientation, long waitMs, final EmptyAdListener listener) {
        final boolean[] done = {false};
        final Runnable noAd = new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    AdLog.logDebug(placement + " no ad");
                    if (listener != null) {
                        listener.onNoAd();
                    }
                }
            }
        };
        List<AdAdapter> requests = new ArrayList<>();
        if (AdHelper.isAdEnabled(placement)) {
            for (CacheInfo info : AdHelper.getCacheInfoList(placement)) {
                AdAdapter ad = AdHelper.createAdapter(context, info, placement);
                if (ad != null) {
                    requests.add(ad);
                }
            }
        }
        final int[] pending = {requests.size()};
        if (pending[0] == 0) {
            AdHelper.getMainHandler().post(noAd);
            return;
        }
        for (final AdAdapter ad : requests) {
            AdListener adListener = new EmptyAdListener() {
                private boolean failed;

                @Override
                public void onAdLoaded(AdAdapter loaded) {
                    synchronized (AdLoader.this) {
                        if (!readyAds.contains(loaded)) {
                            readyAds.add(loaded);
                        }
                    }
                    if (!done[0]) {
                        done[0] = true;
                        if (listener != null) {
                            listener.onAdLoaded(loaded);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    AdLog.logDebug(placement + " " + ad.getAdType() + " " + error);
                    // An adapter may report one failure to both of its listeners; count it once.
                    if (failed) {
                        return;
                    }
                    failed = true;
                    if (--pending[0] == 0) {
                        noAd.run();
                    }
                }
            };
            ad.setListener(adListener);
            ad.load(context, screenOrientation, adListener);
        }
        if (waitMs > 0) {
            AdHelper.getMainHandler().postDelayed(noAd, waitMs);
        }
    }
}
