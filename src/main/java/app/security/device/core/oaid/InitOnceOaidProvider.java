/*
 * Returns the identifier from DeviceIds.getOuid and initializes DeviceIds on this instance's first
 * call with a non-null context. Support is checked and logged on every call, and null comes back
 * for a null context or an unsupported result.
 */
package app.security.device.core.oaid;

import device.identity.sdk.core.ids.DeviceIds;
import Ilil.Iu4e28L.ILil.I1I.token.TokenProvider;
import app.security.device.core.log.DeviceLog;

import android.content.Context;

public class InitOnceOaidProvider implements TokenProvider {
    public boolean initialized = false;

    @Override
    public String getToken(Context context) {
        if (context == null) {
            return null;
        }

        if (!initialized) {
            DeviceIds.init(context);
            initialized = true;
        }

        boolean supported = DeviceIds.isSupported();
        DeviceLog.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }

        return DeviceIds.getOuid(context);
    }

}
