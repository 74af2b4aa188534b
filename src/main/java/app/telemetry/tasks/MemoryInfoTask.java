/*
 * Task that returns pblm.IL1Iii for the shared Context and ignores its arguments.
 */
package app.telemetry.tasks;

public final class MemoryInfoTask extends pbly.pgla {
    @Override
    public final Object ILil(long id, String str, Object param) throws Throwable {
        return pblm.IL1Iii(pblv.ILil().IL1Iii());
    }
}
