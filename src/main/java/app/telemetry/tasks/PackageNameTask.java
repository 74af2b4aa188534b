/*
 * Task that returns the shared Context's package name, or an empty string when pblv supplies no
 * Context.
 */
package app.telemetry.tasks;

import android.content.Context;

public final class PackageNameTask extends pbly.pgla {
    @Override
    public final Object ILil(long id, String str, Object param) throws Throwable {
        Context context = pblv.ILil().IL1Iii();

        if (context != null) {
            return context.getPackageName();
        }

        return "";
    }
}
