/*
 * Task that returns I丨L() of the l1 object for the shared Context.
 */
package app.telemetry.tasks;

public final class QueryTask extends pbly.pgla {
    @Override
    public final Object ILil(long id, String str, Object param) throws Throwable {
        return l1.l丨Li1LL(pblv.ILil().IL1Iii()).I丨L();
    }
}
