package com.pridelor.libbase.exception;

/**
 * Reported to the crash reporter as a caught exception, with a message that says what failed.
 */
public class RequestPermissionsException extends Exception {
    public RequestPermissionsException(String message) {
        super(message);
    }
}
