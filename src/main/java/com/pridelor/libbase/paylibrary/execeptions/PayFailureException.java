package com.pridelor.libbase.paylibrary.execeptions;

/**
 * Reported to the crash reporter as a caught exception, with a message that says what failed.
 */
public class PayFailureException extends Exception {
    public PayFailureException(String message) {
        super(message);
    }
}
