package com.pridelor.libbase.error;

/**
 * Reported to the crash reporter as a caught exception, with a message that says what failed.
 */
public class BrowserUrlIsNullException extends Exception {
    public BrowserUrlIsNullException(String message) {
        super(message);
    }
}
