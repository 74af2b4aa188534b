package adsdk.network.mediation.ads;

import adsdk.ads.api.AdEventListener;
import adsdk.network.NoFill;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AppLovin MAX interstitial (not served by any registry): it loads nothing, and
 * each prepare answers "no fill" on the main thread.
 */
public class AdController {
    private final String adUnitId;
    private AdEventListener listener;

    public AdController(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void prepare() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onZoneAdFailed(adUnitId, new NoFill());
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show(String placement) {
    }
}
