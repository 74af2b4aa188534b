/*
 * Text payload encoded as UTF-8 on fill. Its length is the encoded byte count, so a text longer
 * than 255 bytes does not fit.
 */
package app.security.device.core.packet;

public final class Utf8Payload extends Payload {
    public final String text;

    public Utf8Payload(String text) {
        this.text = text;
    }

    @Override
    public void fill() throws Exception {
        type = TYPE_TEXT;
        data = text.getBytes("UTF-8");
        length = (byte) data.length;
    }
}
