/*
 * Callback for a changed volume ratio, as reported by VolumeObserver.
 */
package ads.measurement.sdk.library.core.volume;

public interface VolumeListener {

    void onVolumeChanged(float ratio);
}
