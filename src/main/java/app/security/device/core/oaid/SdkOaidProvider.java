/*
 * Asks IdentifierApi, with the given context, whether OAID is supported and logs the answer. It
 * returns IdentifierApi's OAID, or null when the context is null or the API is unsupported.
 */
package app.security.device.core.oaid;

import app.sdk.lib.core.identifier.IdentifierApi;
import Ilil.Iu4e28L.ILil.I1I.token.TokenProvider;
import app.security.device.core.log.DeviceLog;

import android.content.Context;

public class SdkOaidProvider implements TokenProvider {
    @Override
    public String getToken(Context context) {
        if (context == null) {
            return null;
        }

        boolean supported = IdentifierApi.isSupported(context);
        DeviceLog.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }

        return IdentifierApi.getOaid(context);
    }

}
