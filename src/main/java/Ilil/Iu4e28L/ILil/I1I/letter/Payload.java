/*
 * Carries encoded letter bytes together with a flag that tells decodeLetter whether the body part
 * must be decompressed.
 */
package Ilil.Iu4e28L.ILil.I1I.letter;

public final class Payload {
    public final byte[] data;
    public final boolean compressed;

    public Payload(boolean compress, byte[] data) {
        this.compressed = compress;
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }

    public boolean isCompressed() {
        return this.compressed;
    }
}
