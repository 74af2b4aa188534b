/*
 * Single-method contract mapping a string and byte array to a string.
 */
package apm.crash.sdk.monitor;

public interface Encryptor {
    String encrypt(String text, byte[] data);
}
