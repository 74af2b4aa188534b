/*
 * Returns an OAID through an OaidHelper that is built and initialized on the first call with a
 * non-null context and then reused. It returns null for a null context, an unsupported device, or
 * a helper that is not ready.
 */
package app.security.device.core.oaid;

import Ilil.Iu4e28L.ILil.I1I.token.TokenProvider;
import app.security.device.core.log.DeviceLog;
import Ilil.Iu4e28L.ILil.I1I.LlIlu4e28.OaidHelper;

import android.content.Context;

public class CachedOaidProvider implements TokenProvider {
    public static final int RESULT_SUPPORTED = 1;

    public OaidHelper helper;
    public boolean initialized = false;
    public boolean supported = false;

    @Override
    public String getToken(Context context) {
        if (context == null) {
            return null;
        }

        // The initialized flag is set even when init does not return 1, so this instance never
        // re-runs init on an unsupported device.
        if (!initialized) {
            helper = new OaidHelper();
            supported = helper.init(context, null) == RESULT_SUPPORTED;
            initialized = true;
        }
        DeviceLog.log("getOAID", "isSupported", supported);
        if (supported && helper.isReady()) {
            return helper.getOaid();
        }
        return null;
    }

}
