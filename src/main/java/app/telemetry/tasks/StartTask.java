/*
 * Task that calls IL1Iii() on the l1 object for the shared Context and returns null.
 */
package app.telemetry.tasks;

public final class StartTask extends pbly.pgla {
    @Override
    public final Object ILil(long id, String str, Object param) throws Throwable {
        l1.l丨Li1LL(pblv.ILil().IL1Iii()).IL1Iii();

        return null;
    }
}
