package codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;

/**
 * Turns encoded text back into bytes, line by line. Subclasses decode one atom and signal the end
 * of input with StreamExhaustedException.
 */
public abstract class CharacterDecoder
{

    /** Return the number of bytes produced by the encoding of a single atom. */
    public abstract int bytesPerAtom();
    /** Return the number of byes that can be encoded per line. */
    public abstract int bytesPerLine();
    /** Decode the prefix, if any, to an entire buffer of encoded chars. */
    public void  decodePrefix(PushbackInputStream aStream,
                                 OutputStream aDecodedStream)
        throws IOException
    {
    }
    /** Decode the suffix, if any, to an entire buffer of encoded chars. */
    public void  decodeSuffix(PushbackInputStream aStream,
                                 OutputStream aDecodedStream)
        throws IOException
    {
    }
    /** Decode the prefix, if any, fro a single line of encoded chars. */
    public int decodeLinePrefix(PushbackInputStream aStream,
                                   OutputStream aDecodedStream)
        throws IOException
    {
        // Tells decodeBuffer how many decoded bytes the next line holds, which by default is a
        // full line.
        return this.bytesPerLine();
    }
    /** Decode the suffix, if any, fro a single line of encoded chars. */
    public void  decodeLineSuffix(PushbackInputStream aStream,
                                     OutputStream aDecodedStream)
        throws IOException
    {
    }
    /**
     * Decode one "atom" from the input stream.
     * By default the stream counts as exhausted.
     */
    public void decodeAtom(PushbackInputStream aStream,
                                       OutputStream aDecodedStream,
                                       int aMaxSize)
        throws IOException
    {
        // Throwing here is what ends decodeBuffer. A subclass must throw it at end of input, or
        // decodeBuffer keeps looping.
        throw new StreamExhaustedException();
    }
    /**
     * This method decodes an entire stream. Each line contains a maximum
     * number of characters specified by each individual decoder.
     */
    public void decodeBuffer(InputStream aInputStream,
                             OutputStream aOutputStream)
        throws IOException
    {
        // Lines are decoded until decodeAtom signals the end of the stream.
        PushbackInputStream inStream = new PushbackInputStream(aInputStream);
        this.decodePrefix(inStream, aOutputStream);
        try {
            // The loop ends only when a hook throws. StreamExhaustedException stops it normally,
            // while any other IOException propagates and decodeSuffix is skipped.
            while(true) {
                int bytesLeft = this.decodeLinePrefix(inStream, aOutputStream);
                int bytesLeftInLine = 0;
                // Decode a main chunk that consists of a bunch a atoms
                while(bytesLeftInLine + this.bytesPerAtom() < bytesLeft) {
                    this.decodeAtom(inStream, aOutputStream,
                                    this.bytesPerAtom());
                    this.bytesPerAtom();
                    bytesLeftInLine += this.bytesPerAtom();
                }
                // Trickier case: we need to check for padding
                if ( bytesLeftInLine + this.bytesPerAtom() == bytesLeft) {
                    this.decodeAtom(inStream, aOutputStream,
                                    this.bytesPerAtom());
                    this.bytesPerAtom();
                } else
                    this.decodeAtom(inStream, aOutputStream,
                                    bytesLeft - bytesLeftInLine);
                this.decodeLineSuffix(inStream, aOutputStream);
            }
        } catch (StreamExhaustedException rethrow) {
        }
        this.decodeSuffix(inStream, aOutputStream);
    }

    /*
     * Decode a stream of characters to a buffer, automatically allocating
     * an output buffer.  This will not work unless OutputStream is entirely
     * sufficient to buffer whatever we have to output.
     */
    public byte[] decodeToBytes(InputStream inStream)
      throws IOException {
      // The whole decoded output is held in memory.
      ByteArrayOutputStream outStream = new ByteArrayOutputStream();
      decodeBuffer(inStream, outStream);
      return outStream.toByteArray();
    }

    /**
     * Decode a stream of characters to a buffer, automatically allocating
     * an output buffer.  This will not work unless OutputStream is entirely
     * sufficient to buffer whatever we have to output.
     */
    public ByteBuffer decodeBufferToByteBuffer(InputStream inStream)
        throws IOException {
        return ByteBuffer.wrap(decodeToBytes(inStream));
    }
    /**
     * Read up to <i>len</i> bytes into <i>buffer</i> at <i>offset</i> and
     * return the count, or -1 if the stream ended before any byte.
     */
    public int readBytes(InputStream inStream, byte [] buffer, int offset,
                         int len) throws IOException {
        // Returns -1 only if the stream ends before the first byte, otherwise the count read.
        // Bytes go to buffer[offset] onward.
        for (int i = 0; i < len; i++) {
            int q = inStream.read();
            if (q == -1)
                // Hit the end of stream.  In this case, we do not guarantee
                // an entire packet.  There may be some bytes, but not
                // so many.
                return i == 0? -1 : i;
            buffer[i+offset] = (byte) q;

        }
        return len;
    }
    /**
     * Decode the contents of the string aString and return the bytes that
     * result from that decoding.
     */
    public byte[] decodeStringToBytes(String aString) throws IOException {
        byte buffer[]  = new byte[aString.length()];
        // This String.getBytes overload keeps only the low eight bits of each char, so each char
        // becomes exactly one byte.
        aString.getBytes(0, aString.length(), buffer, 0);
        ByteArrayInputStream in = new ByteArrayInputStream(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        decodeBuffer(in, out);
        return out.toByteArray();
    }

    /**
     * Decode the contents of the string aString and return a ByteBuffer
     * that contains the bytes that result from that decoding.
     */
    public ByteBuffer decodeStringToByteBuffer(String aString)
        throws IOException {
        return ByteBuffer.wrap(decodeStringToBytes(aString));
    }

}
