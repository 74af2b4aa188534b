package ads.measurement.library.vendor.omsdk.internal;

import ads.measurement.library.vendor.omsdk.volume.VolumeCalculatorFactory;
import ads.measurement.library.vendor.omsdk.volume.VolumeListener;
import ads.measurement.library.vendor.omsdk.volume.VolumeObserverFactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): the device's media
 * volume ratio, kept current by the tree's VolumeObserver once initialized.
 */
public final class MediaVolume implements VolumeListener {
    private static final MediaVolume instance = new MediaVolume();
    private float deviceVolume;
    private boolean observing;

    public static MediaVolume getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        if (!observing) {
            observing = true;
            new VolumeObserverFactory().createObserver(new Handler(Looper.getMainLooper()), context,
                    new VolumeCalculatorFactory().createCalculator(), this).startObserving();
        }
    }

    @Override
    public void onVolumeChanged(float volumeRatio) {
        deviceVolume = volumeRatio;
    }

    public float getDeviceVolume() {
        return deviceVolume;
    }
}
