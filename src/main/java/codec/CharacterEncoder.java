package codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;

/**
 * Turns bytes into text in fixed-size lines. Subclasses give the atom and line sizes and encode
 * one atom; this class splits the input into lines and atoms and calls the prefix and suffix hooks
 * around them.
 */
public abstract class CharacterEncoder
{
    /** Stream that understands "printing" */
    public PrintStream printStream;

    /*
     * Return the number of bytes per atom of encoding.
     */
    public abstract int bytesPerAtom();

    /*
     * Return the number of bytes that can be encoded per line.
     */
    public abstract int bytesPerLine();

    /**
     * Encode the prefix for the entire buffer
     */
    public void encodePrefix(OutputStream aStream)
        throws IOException {
        // encodeLineSuffix writes through printStream, so an override of encodePrefix that skips
        // this call leaves printStream null there.
        printStream = new PrintStream(aStream);
    }

    /**
     * encode the suffix for the entire buffer
     */
    public void encodeSuffix(OutputStream aStream)
        throws IOException {
        // Nothing
    }

    /**
     * Encode the prefix for the start of a line of data.
     * Default is to do nothing.
     */
    public void encodeLinePrefix(OutputStream aStream,
                                      int aLength) throws IOException {
        // nothing
    }

    /**
     * Encode the suffix for the end of a line of data.
     * Default is to end the current line of data.
     */
    public void encodeLineSuffix(OutputStream aStream)
        throws IOException {
        printStream.println();
    }

    /**
     * Encode one "atom" of information into characters.
     */
    public abstract void encodeAtom(OutputStream outStream,
                                       byte [] data,
                                       int offset,
                                       int len)
        throws IOException;

   /* Encode the data read from <i>inStream</i> and write the encoded
    * result to <i>outStream</i>. No line suffix follows a final short line.
    */
    public void encode(InputStream inStream, OutputStream outStream)
        throws IOException {
        byte     data[];
        int      numBytes;
        int      offset;

        // get bytes array of "bytesPerLine"
        data = new byte[bytesPerLine()];

        encodePrefix(outStream);


        // as long as there is another line-ful, get it and write it
        while (true) {
            // if 0 bytes read, then go no further
            if( (numBytes = readBlock( (InputStream)inStream, data)) == 0)
                break;

            encodeLinePrefix(outStream, numBytes);

            // write out encoded line
            for(offset = 0; offset < numBytes; offset += bytesPerAtom()) {
                // The last atom of a short line may be partial. With 3-byte atoms and 10 bytes
                // read, atoms start at 0, 3 and 6, and the one at 9 gets length 1.
                if( (offset+bytesPerAtom()) <= numBytes) {
                    encodeAtom(outStream, data, offset, bytesPerAtom());
                 } else {
                    encodeAtom(outStream, data, offset, numBytes - offset);
                 }
            }

            // a short line is the last one
            if (numBytes < bytesPerLine())
                break;

            // write out terminator
            encodeLineSuffix(outStream);
        }

        encodeSuffix(outStream);
    }

    /* Encode the buffer in <i>aBuffer</i> and return
     * the encoded result as a String
     */
    public String encode(byte[] aBuffer)
    {
        ByteArrayOutputStream  outStream  = new ByteArrayOutputStream();
        ByteArrayInputStream   inStream   = new ByteArrayInputStream(aBuffer);
        // Only in-memory streams are used here, so any exception is turned into an Error instead
        // of a checked exception.
        try {
            encode((InputStream)inStream, outStream);
            // ISO 8859-1 maps each output byte to exactly one char, unlike encodeBuffer(byte[]),
            // which uses the platform default charset.
            return outStream.toString("8859_1");
        } catch (Exception IOException ) {
            // This should never happen
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    /* Encode the buffer in <i>aBuffer</i> and write the encoded
     * result to the OutputStream <i>aStream</i>.
     */
    public void encode(byte[] aBuffer, OutputStream aStream)
        throws IOException
    {
      encode(new ByteArrayInputStream(aBuffer), aStream);
    }

    /* Encode the buffer in <i>aBuffer</i> and write the encoded
     * result to the OutputStream <i>aStream</i>.
     */
    public void encode(ByteBuffer aBuffer, OutputStream aStream)
        throws IOException
    {
      byte[] buf = bufferToBytes(aBuffer);
      encode(buf, aStream);
    }

    /**
     * Consumes the buffer, leaving its position at its limit. The backing array itself is
     * returned, not a copy, only when its length equals both the capacity and the remaining count;
     * otherwise the remaining bytes are copied out.
     */
    private byte[] bufferToBytes(ByteBuffer aBuffer) {
        byte[] buf = null;
        if(aBuffer.hasArray()) {
            byte[] tmpBuf = aBuffer.array();
            if( tmpBuf.length == aBuffer.capacity()  &&
                tmpBuf.length == aBuffer.remaining()) {
                buf = tmpBuf;
                aBuffer.position(aBuffer.limit());
            }
        }
        if( buf == null) {
            buf = new byte[aBuffer.remaining()];
            aBuffer.get(buf);
        }
        return buf;
    }

    /* Encode the buffer in <i>aBuffer</i> and return
     * the encoded result as a String
     */
    public String encode(ByteBuffer aBuffer)
    {
       byte[] buf = bufferToBytes(aBuffer);
        return encode(buf);
    }

   /* Fill <i>data</i> from the stream and return the number of bytes read
    */
    public int readBlock(InputStream inStream, byte[] data)
        throws IOException
    {
        int i;
        // Reads one byte at a time, and the loop ends early only at end of stream.
        for(i = 0; i < data.length; i++) {
            int q = inStream.read();
            if (q == -1)
                return i;
            data[i] = (byte) q;
        }
        return data.length;
    }

    /**
     * Encode the data read from <i>inStream</i>, ending every line,
     * including the last one, with a line suffix.
     */
    public void encodeBuffer(InputStream inStream,
                             OutputStream outStream)
        throws IOException {
        int      numbytes;
        // get bytes array of "bytesPerLine"
        byte data[] = new byte[bytesPerLine()];

        encodePrefix(outStream);

        // as long as there is another "bytesPerLine" holded, get it and write it
        do {
            if ((numbytes = readBlock(inStream, data)) == 0)
                break;

            encodeLinePrefix(outStream, numbytes);
            // write out encoded line
            for (int offset = 0; offset < numbytes; offset += bytesPerAtom()) {
                if ((offset + bytesPerAtom()) <= numbytes) {
                    encodeAtom(outStream, data, offset, bytesPerAtom());
                } else {
                    encodeAtom(outStream, data, offset, numbytes - offset);
                }
            }
            // write out terminator
            encodeLineSuffix(outStream);
        } while (numbytes >= bytesPerLine());

        encodeSuffix(outStream);
    }

    /**
     * Encode the buffer in <i>aBuffer</i>
     */
    public void encodeBuffer(byte[] aBuffer, OutputStream aStream)
        throws IOException {
      encodeBuffer(new ByteArrayInputStream(aBuffer), aStream);
    }

   /**
     * Encode the ByteBuffer aBuffer to an outputstream.
     */
    public void encodeBuffer(ByteBuffer aBuffer, OutputStream aStream)
        throws IOException {
        byte[] buf = bufferToBytes(aBuffer);
        encodeBuffer(buf, aStream);
    }

    /**
     * Encode the buffer in <i>aBuffer</i> and return the
     * resulting encoded <code>String.</code>
     */
    public String encodeBuffer(byte[] aBuffer) {
        ByteArrayOutputStream  outStream  = new ByteArrayOutputStream();
        ByteArrayInputStream   inStream   = new ByteArrayInputStream(aBuffer);

        try {
            encodeBuffer(inStream, outStream);
        } catch (Exception IOException ) {
            // This should never happen.
            throw new Error("CharacterEncoder.encodeBuffer internal error");
        }

        // Uses the platform default charset, unlike encode(byte[]).
        return outStream.toString();
    }

    /**
     * Encode the ByteBuffer aBuffer and return the
     * resulting encoded <code>String.</code>
     */
    public String encodeBuffer(ByteBuffer aBuffer) {
        byte[] buf = bufferToBytes(aBuffer);
        return encodeBuffer(buf);
    }
}
