/*
 * Exposes static identifier lookups that hand off to IdentifierProvider; the deprecated variants
 * return its legacy identifier or a fixed empty string.
 */
package Ilil.Iu4e28L.ILil.I1I.api;

import android.content.Context;

public class IdFacade {

    public static String getIdentifier(Context context) {
        return device.identity.sdk.core.identifier.IdentifierProvider.getIdentifier(context);
    }

    @Deprecated
    public static void requestIdentifier(String appId, String snUrl, Context context, ResultCallback callback) {
    }

    @Deprecated
    public static String getIdentifierCompat(Context context) {
        return device.identity.sdk.core.identifier.IdentifierProvider.getLegacyIdentifier(context);
    }

    @Deprecated
    public static String fetchIdentifier(String appId, String snUrl, Context context) {
        // Yields an empty string for any arguments.
        return "";
    }
}
