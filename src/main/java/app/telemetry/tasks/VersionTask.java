/*
 * Task that returns ILil() of the m1 object for the shared Context and ignores its arguments.
 */
package app.telemetry.tasks;

import android.content.Context;

public final class VersionTask extends pbly.pgla {
    @Override
    public final Object ILil(long id, String str, Object param) throws Throwable {
        Context context = pblv.ILil().IL1Iii();

        return m1.Ilil(context).ILil();
    }
}
