/*
 * Wraps a RandomAccessFile so that I/O failures from opening, seeking, reading and writing reach
 * callers as the checked AccessException, with the original exception kept as its cause. Callers
 * open with a mode, seek to a position, then read or write from there, and close when done.
 */
package app.io;

import app.util3.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessFileWrapper {

    private final RandomAccessFile file;

    public RandomAccessFileWrapper(File file, String mode) throws AccessException {
        try {
            this.file = new RandomAccessFile(file, mode);
        } catch (FileNotFoundException e) {
            throw new AccessException(e);
        }
    }

    public void seek(long position) throws AccessException {
        try {
            this.file.seek(position);
        } catch (IOException e) {
            throw new AccessException(e);
        }
    }

    public int read(byte[] b) throws AccessException {
        try {
            // Returns the number of bytes read, which can be fewer than b.length, or -1 at end of
            // file.
            return this.file.read(b);
        } catch (IOException e) {
            throw new AccessException(e);
        }
    }

    /**
     * Declares no checked exception, so callers can close without a catch.
     */
    public void close() {
        FileUtil.closeQuietly(file);
    }

    public void write(byte[] b, int offset, int length) throws AccessException {
        try {
            // A bad offset or length raises an unchecked IndexOutOfBoundsException, which is not
            // wrapped here.
            this.file.write(b, offset, length);
        } catch (IOException e) {
            throw new AccessException(e);
        }
    }

    public static class AccessException extends Exception {
        public AccessException(Throwable cause) {
            super(cause);
        }
    }

}
