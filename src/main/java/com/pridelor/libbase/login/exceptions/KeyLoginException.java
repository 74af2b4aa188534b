package com.pridelor.libbase.login.exceptions;

/**
 * Reported to the crash reporter as a caught exception, with a message that says what failed.
 */
public class KeyLoginException extends Exception {
    public KeyLoginException(String message) {
        super(message);
    }
}
