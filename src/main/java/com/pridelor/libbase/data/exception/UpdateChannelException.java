package com.pridelor.libbase.data.exception;

/**
 * Reported to the crash reporter as a caught exception, with a message that says what failed.
 */
public class UpdateChannelException extends Exception {
    public UpdateChannelException(String message) {
        super(message);
    }
}
