/*
 * Options of type 0 with no bytes, matching Packet's check that the data length equals the type
 * byte.
 */
package app.security.device.core.packet;

public final class EmptyOptions extends OptionsBase {
    @Override
    public void fill() {
        type = 0x00;
        data = new byte[0];
    }
}
