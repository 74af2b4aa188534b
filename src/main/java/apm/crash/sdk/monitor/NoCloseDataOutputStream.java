package apm.crash.sdk.monitor;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class NoCloseDataOutputStream extends DataOutputStream {
    public NoCloseDataOutputStream(OutputStream out) {
        super(out);
    }

    // Ignored so the wrapped stream stays open; use closeUnderlying() to really close it.
    @Override
    public void close() {
    }

    /**
     * Goes through FilterOutputStream.close, which flushes before closing the wrapped stream.
     */
    public void closeUnderlying() throws IOException {
        super.close();
    }
}
