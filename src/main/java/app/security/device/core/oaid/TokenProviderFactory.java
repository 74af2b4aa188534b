package app.security.device.core.oaid;

import Ilil.Iu4e28L.ILil.I1I.token.TokenProvider;

import android.content.Context;
import android.os.Build;

/**
 * Picks the OAID provider for the phone's maker: Huawei and Honor serve it from their ID service,
 * Nubia from its content provider; other phones go through the OAID SDK helper.
 */
public class TokenProviderFactory {
    public static TokenProvider create(Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("huawei") || maker.contains("honor")) {
            return new ServiceOaidProvider();
        }
        if (maker.contains("nubia")) {
            return new ContentUriOaidProvider();
        }
        return new CachedOaidProvider();
    }
}
