/*
 * Consumes command marker files from the app's crash command directory. For each file it splits
 * the name on underscores, hands the parts of names starting with "0" to dispatchCommand, and then
 * deletes the file. Any failure is reported and the file is still deleted, so each marker file is
 * handled at most once.
 */
package apm.crash.sdk.command;

import apm.crash.sdk.CatchReporter;
import codec.crash.core.CoreState;

import java.io.File;

public class CrashCommandProcessor {
    public static void processCommands() {
        File commandDir = new File(CoreState.getContext().getFilesDir(), "apminsight/crashCommand");
        if (!commandDir.exists()) {
            return;
        }

        File[] commandFiles = commandDir.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so nothing is
        // processed in that case.
        if (commandFiles == null) {
            return;
        }

        for (File commandFile : commandFiles) {
            try {
                // File names have the form "<type>_<timestamp>"
                String[] parts = commandFile.getName().split("_");

                // "0" is the prefix CrashCommandWriter gives its files ("0_<millis>"), so only
                // those markers are dispatched.
                if (parts[0].equals(String.valueOf(0))) {
                    dispatchCommand(parts);
                }

                commandFile.delete();
            } catch (Throwable e) {
                CatchReporter.getInstance().report("NPTH_CATCH", e);

                // The file is deleted even after a failure, so a file that cannot be handled is
                // not retried on every later scan.
                try {
                    commandFile.delete();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private static void dispatchCommand(String... args) {
    }
}
