/*
 * Fetches a token through a lazily created TokenProvider that is built once per process and shared
 * by all callers.
 */
package Ilil.Iu4e28L.ILil.I1I.token;

import app.security.device.core.oaid.TokenProviderFactory;

import android.content.Context;
import android.os.Looper;

public class TokenManager {

    public static TokenProvider provider   = null;
    /**
     * Set once the factory has run, even if it returned null, so a failed creation is not retried
     * and getToken then keeps returning null.
     */
    public static boolean        initialized = false;

    /**
     * Must be called off the main thread with a non-null Context; a missing provider, or any
     * exception the provider throws, gives null.
     */
    public static synchronized String getToken(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null");
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        initProvider(context);

        if (provider != null) {
            try {
                return provider.getToken(context);
            } catch (Exception exo) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static void initProvider(Context context) {
        if (provider == null && !initialized) {
            synchronized (TokenManager.class) {
                if (provider == null && !initialized) {
                    provider = TokenProviderFactory.create(context);
                    initialized = true;
                }
            }
        }
    }
}
