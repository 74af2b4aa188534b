/*
 * An IOException subtype whose only addition is a caller-supplied message.
 */
package codec;

import java.io.IOException;

public class CodecFormatException extends IOException {

    public CodecFormatException(String message) {
        super(message);
    }
}
