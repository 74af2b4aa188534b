/*
 * Task that returns pblr.IL1Iii for the shared Context and ignores its arguments.
 */
package app.telemetry.tasks;

import android.content.Context;

public final class StorageInfoTask extends pbly.pgla {
    @Override
    public final Object ILil(long id, String str, Object param) {
        Context context = pblv.ILil().IL1Iii();

        return pblr.IL1Iii(context);
    }
}
