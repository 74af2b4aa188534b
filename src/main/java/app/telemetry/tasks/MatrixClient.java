/*
 * Lazily created process-wide singleton. It builds a pblk on first use and stores, as the device
 * id, the string pblk hands back through its callback. getDeviceId prefers the static override
 * when one is set. enabled and the SDK level are read only in the constructor, so later changes to
 * enabled do not affect an existing instance.
 */
package app.telemetry.tasks;

import android.content.Context;
import android.os.Build;

public final class MatrixClient {

    public static String deviceIdOverride = null;

    public static volatile boolean enabled = true;

    /**
     * volatile so the double-checked locking in getInstance never exposes a partly built instance.
     */
    private static volatile MatrixClient instance = null;

    public static void setDeviceId(MatrixClient one, String str) {
        one.deviceId = str;
    }

    private pblk tracker;

    private String deviceId = null;

    private MatrixClient(Context context) {
        try {
            tracker = new pblk(new pblk.pblb() {
                @Override
                public final void z(String str) {
                    setDeviceId(MatrixClient.this, str);
                }
            });

            // On API levels above 32, pblk is built but l丨Li1LL is never called.
            if (enabled && Build.VERSION.SDK_INT <= 32) {
                tracker.l丨Li1LL(context);
            }
        } catch (Throwable e1) {
            // Any Throwable, including one from pblk's constructor, is swallowed after this call,
            // and the instance is still returned.
            com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "b802bc", new byte[]{124, 47, 64});
        }
    }

    public static MatrixClient getInstance(Context context) {
        if (instance == null) {
            synchronized (MatrixClient.class) {
                if (instance == null) {
                    // Only the first caller's Context is used; later calls get the same instance
                    // whatever Context they pass.
                    instance = new MatrixClient(context);
                }
            }
        }

        return instance;
    }

    public final String getDeviceId() {
        return deviceIdOverride != null ? deviceIdOverride : deviceId;
    }
}
