/*
 * Wraps System.nanoTime as a static monotonic clock source for timing.
 */
package measurement.sdk.library.core.internal.utils;

public final class Clock {

    public static long nanoTime() {
        return System.nanoTime();
    }

}
