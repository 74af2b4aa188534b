/*
 * Records that runOnce was called; only the first call sets the flag, and it does no other work.
 */
package apm.crash.sdk.startup;

public class RunOnce {
    private static boolean executed = false;

    public static void runOnce() {
        if (executed) {
            return;
        }

        executed = true;
    }
}
