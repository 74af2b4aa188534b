/*
 * Task that calls I1I() on the m1 object for the shared Context and returns null.
 */
package app.telemetry.tasks;

import android.content.Context;

public final class ResetTask extends pbly.pgla {
    @Override
    public final Object ILil(long id, String str, Object param) throws Throwable {
        Context context = pblv.ILil().IL1Iii();

        m1.Ilil(context).I1I();

        return null;
    }
}
