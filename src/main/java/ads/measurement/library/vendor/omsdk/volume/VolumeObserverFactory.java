/*
 * Builds a VolumeObserver from the given parts; it does not watch anything until startObserving is
 * called.
 */
package ads.measurement.library.vendor.omsdk.volume;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {

    public VolumeObserver createObserver(Handler handler, Context context, VolumeCalculator calculator, VolumeListener listener) {
        return new VolumeObserver(handler, context, calculator, listener);
    }

}
