package com.pridelor.libbase.error;

/**
 * Reported to the crash reporter as a caught exception, with a message that says what failed.
 */
public class OpenSpCacheException extends Exception {
    public OpenSpCacheException(String message) {
        super(message);
    }
}
