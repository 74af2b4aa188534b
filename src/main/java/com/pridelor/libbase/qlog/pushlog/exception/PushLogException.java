package com.pridelor.libbase.qlog.pushlog.exception;

/**
 * Reported to the crash reporter as a caught exception, with a message that says what failed.
 */
public class PushLogException extends Exception {
    public PushLogException(String message) {
        super(message);
    }

    public PushLogException(Throwable cause) {
        super(cause);
    }
}
