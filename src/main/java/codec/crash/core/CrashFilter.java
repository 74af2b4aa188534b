/*
 * Callback that decides whether an event or a thrown error is filtered.
 */
package codec.crash.core;

public interface CrashFilter {
    boolean filterEvent(String v0, String v1);
    boolean filterThrowable(Throwable throwable, Thread thread);
}
