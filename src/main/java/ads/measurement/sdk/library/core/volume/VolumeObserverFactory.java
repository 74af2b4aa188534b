/*
 * Builds VolumeObservers; EventLogger receives an instance through its constructor and calls it on
 * each start.
 */
package ads.measurement.sdk.library.core.volume;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {

    public VolumeObserver createObserver(Handler handler, Context context, VolumeRatio volumeRatio, VolumeListener listener){
        return new VolumeObserver(handler,context,volumeRatio,listener);
    };
}
