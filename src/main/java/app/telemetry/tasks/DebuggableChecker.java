/*
 * Reports as a Boolean whether the running app's ApplicationInfo has the debuggable flag set;
 * execute ignores its arguments.
 */
package app.telemetry.tasks;

import android.content.Context;

public final class DebuggableChecker extends Tasks.Task {
    @Override
    public final Object execute(long sourceDir, String stackReliance, Object publicSourceDir) throws Throwable {
        boolean r = false;
        try {
            Context context = ContextHolder.getInstance().getContext();
            if (context == null) return false;
            // 2 即 ApplicationInfo.FLAG_DEBUGGABLE
            if (context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0) {
                r = true;
            }
            return r;
        } catch (Throwable th) {
            return false;
        }
    }
}
