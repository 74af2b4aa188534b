/*
 * Payload block of a packet. fill sets type, data and the one-byte length, and TYPE_TEXT or
 * TYPE_BINARY tags the content.
 */
package app.security.device.core.packet;

public abstract class Payload {
    public byte type;
    public byte length;
    public byte[] data;
    public static final byte TYPE_TEXT = 0x01;
    public static final byte TYPE_BINARY = 0x02;

    public abstract void fill() throws Exception;
}
