package ads.measurement.library.sdk.core.utils;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): the monotonic clock.
 */
public final class Clock {
    public static long nanoTime() {
        return System.nanoTime();
    }
}
