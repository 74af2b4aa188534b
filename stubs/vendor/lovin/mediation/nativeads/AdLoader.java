package vendor.lovin.mediation.nativeads;

import adsdk.ads.api.AdSettings;
import adsdk.network.NoFill;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AppLovin MAX native-ad loader (not served by any registry): it loads nothing,
 * and each load answers "no fill" on the main thread.
 */
public class AdLoader {
    private final String adUnitId;
    private AdLoadListener listener;

    public AdLoader(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setLoadListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void loadView(AdView adView) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(adUnitId, new NoFill());
                }
            }
        });
    }

    public void release(AdSettings adSettings) {
    }
}
