/*
 * Callback for an uncaught error with its crash type, thread and a long value.
 */
package codec.crash.core;

public interface UncaughtHandler {
    void onUncaught(CrashType v0, Throwable v1, Thread v2, long v3);
}
