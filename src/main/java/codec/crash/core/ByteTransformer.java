/*
 * Contract for a pluggable transform that maps one byte array to another.
 */
package codec.crash.core;

public interface ByteTransformer {
    byte[] transform(byte[] data);
}
