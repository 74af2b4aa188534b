/*
 * A binary payload that carries zero bytes, with its length set to 0 to match.
 */
package app.security.device.core.packet;

public final class EmptyPayload extends Payload {
    @Override
    public void fill() throws Exception {
        type = TYPE_BINARY;
        data = new byte[0];
        length = 0;
    }
}
