/*
 * Callback that VolumeObserver uses to report the volume ratio, from 0 to 1.
 */
package ads.measurement.library.vendor.omsdk.volume;

public interface VolumeListener {

    void onVolumeChanged(float volumeRatio);

}
