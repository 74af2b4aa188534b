/*
 * A checked exception that carries only a message string.
 */
package com.pridelor.libbase.scafflibbase.exception;

public class ScaffException extends Exception {
    public ScaffException(String message) {
        super(message);
    }
}
