/*
 * Returns the running package's APK path from its ApplicationInfo, using the context kept by
 * ContextHolder; execute ignores all three arguments.
 */
package app.telemetry.tasks;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ApkPathReader extends Tasks.Task {
    @Override
    public final Object execute(long sourceDir, String publicSourceDir, Object packageName) throws Throwable {
        Context applicationContext = ContextHolder.getInstance().getContext();
        ApplicationInfo applicationInfo = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), 0);
        String str = applicationInfo.sourceDir;
        // Falls back to publicSourceDir when sourceDir is null, so a null result needs both to be
        // null.
        if (str == null) {
            str = applicationInfo.publicSourceDir;
        }
        return str;
    }
}
