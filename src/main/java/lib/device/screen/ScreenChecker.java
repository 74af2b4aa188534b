package lib.device.screen;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Device screen state checks.
 */
public class ScreenChecker {

    /** True while the keyguard is shown. */
    public static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
