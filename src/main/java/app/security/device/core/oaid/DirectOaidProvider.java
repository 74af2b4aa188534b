/*
 * Returns the OAID from DirectSdkAdapter after logging whether the adapter reports support. A null
 * context or an unsupported result yields null without asking for the identifier.
 */
package app.security.device.core.oaid;

import app.security.device.core.directsdk.DirectSdkAdapter;
import Ilil.Iu4e28L.ILil.I1I.token.TokenProvider;
import app.security.device.core.log.DeviceLog;

import android.content.Context;

public class DirectOaidProvider implements TokenProvider {
    @Override
    public String getToken(Context context) {
        if (context == null) {
            return null;
        }

        boolean supported = DirectSdkAdapter.isSupported();
        DeviceLog.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }

        return DirectSdkAdapter.getOaid(context);
    }
}
