/*
 * Scales a volume step to 0..1. Example: 7 of 15 gives about 0.467, and values above the maximum
 * give 1.
 */
package ads.measurement.sdk.library.core.volume;

public class VolumeRatio {

    public float calculateRatio(int currentVolume, int maxVolume) {
        if (maxVolume <= 0 || currentVolume <= 0) return 0.0f;

        float ratio = (float) currentVolume / maxVolume;
        return (ratio > 1.0f) ? 1.0f : ratio;
    }
}
