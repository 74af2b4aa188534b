/*
 * Returns a new, stateless VolumeCalculator on each call.
 */
package ads.measurement.library.vendor.omsdk.volume;

public class VolumeCalculatorFactory {

    public VolumeCalculator createCalculator() {
        return new VolumeCalculator();
    }

}
