/*
 * Supplies the VolumeRatio that EventLogger.start hands to each new observer.
 */
package ads.measurement.sdk.library.core.volume;

public class VolumeRatioFactory {

    public VolumeRatio createRatio(){
        return new VolumeRatio();
    }
}
