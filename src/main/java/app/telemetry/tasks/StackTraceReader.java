/*
 * Returns the stack of the throwable held by CrashCapture as one bracketed, comma-separated string
 * built by Arrays.toString, or an empty string when none is held.
 */
package app.telemetry.tasks;

import java.util.Arrays;

public final class StackTraceReader extends Tasks.Task {
    @Override
    public final Object execute(long sourceDir, String stackReliance, Object publicSourceDir) throws Throwable {
        CrashCapture p = CrashCapture.getInstance();
        Throwable th = p.getThrowable();
        if (th != null) {
            return Arrays.toString(th.getStackTrace());
        } else {
            return "";
        }
    }
}
