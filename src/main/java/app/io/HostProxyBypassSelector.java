package app.io;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

//A ProxySelector that connects directly to one specific host and port and leaves all other requests to the
//ProxySelector that was the default when it was created (the fallbackSelector). It takes effect once install()
//has set it as the default ProxySelector.
public class HostProxyBypassSelector extends ProxySelector {
    private static final List<Proxy> noProxyList = Collections.singletonList(Proxy.NO_PROXY);
    /**
     * Read before install() replaces the default, so this holds the previous selector. Installing
     * twice chains both bypasses.
     */
    private final ProxySelector fallbackSelector = ProxySelector.getDefault();
    private final String targetHost;
    private final int targetPort;

    private HostProxyBypassSelector(String targetHost, int targetPort) {
        this.targetHost = targetHost;
        this.targetPort = targetPort;
    }

    public static void install(String targetHost, int targetPort) {
        ProxySelector.setDefault(new HostProxyBypassSelector(targetHost, targetPort));
    }

    @Override
    public void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {
        fallbackSelector.connectFailed(uri, socketAddress, e);
    }

    @Override
    public List<Proxy> select(URI uri) {
        // ProxySelector requires an exception for a null URI.
        if (uri == null) {
            throw new IllegalArgumentException("URI can't be null");
        }
        return targetHost.equalsIgnoreCase(uri.getHost()) && targetPort == uri.getPort()
                ? noProxyList
                : fallbackSelector.select(uri);
    }
}
