package com.pridelor.libbase.login.error;

/**
 * Reported to the crash reporter as a caught exception, with a message that says what failed.
 */
public class SSOLoginError extends Exception {
    public SSOLoginError(String message) {
        super(message);
    }
}
