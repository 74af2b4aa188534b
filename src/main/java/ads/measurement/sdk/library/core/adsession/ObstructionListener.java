/*
 * Callback that receives a session's id and the obstruction views that sendObstructions could
 * still resolve.
 */
package ads.measurement.sdk.library.core.adsession;

import android.view.View;

import java.util.List;

public interface ObstructionListener {
    void notifyObstructions(String adSessionId, List<View> views);
}
