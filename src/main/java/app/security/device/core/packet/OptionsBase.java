/*
 * Options block of a packet; fill must set type and data before Packet reads them.
 */
package app.security.device.core.packet;

public abstract class OptionsBase {
    public byte type;
    public byte[] data;

    public abstract void fill();
}
