package codec.sdk.internal.network;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * Stand-in for the SDK monitor's tracked network stream (a vendor SDK no registry serves): a plain
 * pass-through stream that remembers its connection until released. The stand-in AdFormatResolver
 * never makes one.
 */
public class NetworkStreamTracker extends FilterInputStream {
    private URLConnection connection;

    public NetworkStreamTracker(InputStream in) {
        super(in);
    }

    public void attach(URLConnection connection) {
        this.connection = connection;
    }

    public void setConnection(URLConnection connection) {
        this.connection = connection;
    }

    public void release() {
        connection = null;
    }

    public void onDisconnect() {
        release();
    }
}
