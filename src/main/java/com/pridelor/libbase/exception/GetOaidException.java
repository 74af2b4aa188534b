package com.pridelor.libbase.exception;

/**
 * Reported to the crash reporter as a caught exception, with a message that says what failed.
 */
public class GetOaidException extends Exception {
    public GetOaidException(String message) {
        super(message);
    }
}
