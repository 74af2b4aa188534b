package notepad.jishiben.riji.exception;

/**
 * Reported to the crash reporter as a caught exception, with a message that says what failed.
 */
public class FromChannelEnableException extends Exception {
    public FromChannelEnableException(String message) {
        super(message);
    }
}
