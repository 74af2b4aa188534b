/*
 * Task that passes its string argument to n0.IL1Iii and returns null.
 */
package app.telemetry.tasks;

public final class LogTask extends pbly.pgla {
    @Override
    public final Object ILil(long id, String str, Object param) throws Throwable {
        n0.IL1Iii(str);
        return null;
    }
}
