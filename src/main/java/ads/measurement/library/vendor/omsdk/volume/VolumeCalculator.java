/*
 * Turns a current and maximum volume into a ratio from 0 to 1.
 */
package ads.measurement.library.vendor.omsdk.volume;

public class VolumeCalculator {

    public float calculateVolumeRatio(int currentVolume, int maxVolume) {
        float ratio;

        // Non-positive inputs give 0, which avoids dividing by zero; for example, 7 of 15 gives
        // about 0.467.
        if (maxVolume > 0 && currentVolume > 0) {
            ratio = (float) currentVolume / maxVolume;

            if (ratio > 1) {
                ratio = 1;
            }

        } else {
            ratio = 0;
        }

        return ratio;
    }

}
