/*
 * GZIP stream whose close and finish are no-ops, so a wrapper or caller that closes it leaves the
 * gzip trailer unwritten and the underlying stream open. Only an explicit finishStream or
 * closeStream call performs those steps.
 */
package apm.crash.sdk.monitor;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

// close() and finish() do nothing; use closeStream() and finishStream() instead
public class FinishableGzipStream extends GZIPOutputStream {
    public FinishableGzipStream(OutputStream out) throws IOException {
        super(out);
    }

    public void closeStream() throws IOException {
        // Calls the real GZIPOutputStream close, which finishes the data and then closes the
        // wrapped stream.
        super.close();
    }

    public void finishStream() throws IOException {
        super.finish();
    }

    @Override
    public void close() {

    }

    @Override
    public void finish() {

    }
}
