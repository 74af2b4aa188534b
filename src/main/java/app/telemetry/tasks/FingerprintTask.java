/*
 * Task that returns pblf.IL1Iii for the shared Context from pblv and ignores its arguments.
 */
package app.telemetry.tasks;

import android.content.Context;

public final class FingerprintTask extends pbly.pgla {
    @Override
    public final Object ILil(long id, String str, Object param) throws Throwable {
        Context context = pblv.ILil().IL1Iii();

        return pblf.IL1Iii(context);
    }
}
