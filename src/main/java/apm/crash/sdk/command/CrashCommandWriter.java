/*
 * Creates an empty marker file named "0_<current millis>" in the directory that
 * CrashCommandProcessor scans. tryWrite makes this happen at most once per process, while
 * writeCommand writes unconditionally whenever config is enabled.
 */
package apm.crash.sdk.command;

import apm.crash.sdk.config.ConfigStore;
import codec.crash.core.CoreState;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class CrashCommandWriter {
    public static final String COMMAND_DIR = "apminsight/crashCommand";

    private static AtomicBoolean requested = new AtomicBoolean(false);

    // Writes the command at most once per process
    public static boolean tryWrite() {
        // Locking the flag makes the check and the set one step, so two racing callers cannot both
        // get past it.
        synchronized (requested) {
            if (requested.get()) {
                return false;
            }

            // The flag is set before writing, so a write that fails or is disabled is not
            // attempted again through tryWrite.
            requested.set(true);
        }

        return writeCommand();
    }

    public static boolean writeCommand() {
        if (!ConfigStore.isEnabled()) {
            return false;
        }

        try {
            File commandFile;
            File commandDirectory = new File(CoreState.getAppContext().getFilesDir(), COMMAND_DIR);
            // mkdirs' result is ignored; if the directory is missing, createNewFile throws and the
            // catch returns false.
            commandDirectory.mkdirs();
            commandFile = new File(commandDirectory, "0_" + System.currentTimeMillis());

            commandFile.createNewFile();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
