package com.pridelor.libbase.error;

/**
 * Reported to the crash reporter as a caught exception, with a message that says what failed.
 */
public class ImageSelectPermissionException extends Exception {
    public ImageSelectPermissionException(String message) {
        super(message);
    }
}
