package Ilil.Iu4e28L.ILil.I1I.LlIlu4e28;

import android.content.Context;

/**
 * Stand-in for the mobile security alliance's OAID SDK helper (not served by any registry, and
 * absent from this host): initialisation reports the device as unsupported, so no OAID is read.
 */
public class OaidHelper {
    /**
     * The code init gives when the device has no OAID service.
     */
    public static final int RESULT_UNSUPPORTED = 0;

    public int init(Context context, Object listener) {
        return RESULT_UNSUPPORTED;
    }

    public boolean isReady() {
        return false;
    }

    public String getOaid() {
        return null;
    }
}
