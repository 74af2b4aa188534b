/*
 * Task that ignores its arguments and returns pblg.ILil().
 */
package app.telemetry.tasks;

public final class ClockTask extends pbly.pgla {
    @Override
    public final Object ILil(long id, String str, Object param) {
        return pblg.ILil();
    }
}
