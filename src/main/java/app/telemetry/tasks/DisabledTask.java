/*
 * Task that ignores its arguments and always returns Boolean false.
 */
package app.telemetry.tasks;

public final class DisabledTask extends pbly.pgla {
    @Override
    public final Object ILil(long id, String str, Object param) throws Throwable {
        return false;
    }
}
