/*
 * Maps CrashType ordinals to the small codes that Payload.getText switches on. Types that are not
 * listed keep 0 and fall to the default case.
 */
package apm.crash.sdk.monitor;

import codec.crash.core.CrashType;

public class TypeOrdinalMap {
    public static final int[] ordinals = new int[CrashType.values().length];

    static {
        // Catching NoSuchFieldError lets the table load even if one of these constants is absent
        // from CrashType at runtime.
        try {
            ordinals[CrashType.JAVA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[CrashType.LAUNCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[CrashType.NATIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
