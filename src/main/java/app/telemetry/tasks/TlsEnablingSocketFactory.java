/*
 * Each createSocket overload lets the wrapped factory build the socket and then applies the same
 * protocol list to it. Cipher-suite queries are answered by the wrapped factory unchanged. A
 * result that is not an SSLSocket is returned as it is, so only TLS sockets are restricted.
 */
package app.telemetry.tasks;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 包装一个SSLSocketFactory，为其创建的每个SSLSocket设置固定的协议列表。
 */
public final class TlsEnablingSocketFactory extends SSLSocketFactory {
    /**
     * Single-entry array holding the one protocol name; it is set in the static initializer and
     * shared by all instances.
     */
    private static final String[] protocols;

    static {
        byte[] bv = {21, 74, 33, 0, 92, 63, 97};
        // The protocol name comes from MatrixBridge.invoke on the byte array; a non-String return
        // makes the cast fail and the class fail to initialise.
        protocols = new String[]{(String) MatrixBridge.invoke(0x1000001, 0, 0L, "0dab2f", bv)};
    }

    /**
     * Wrapped factory that builds every socket; it is assigned only in the constructor.
     */
    public final SSLSocketFactory delegate;

    public TlsEnablingSocketFactory(SSLSocketFactory factory) {
        this.delegate = factory;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = this.delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(protocols);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = this.delegate.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(protocols);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(protocols);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = this.delegate.createSocket(address, port, localAddress, localPort);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(protocols);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers a TLS socket over the already connected socket s; autoClose decides whether
        // closing the result also closes s.
        Socket socket = this.delegate.createSocket(s, host, port, autoClose);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(protocols);
        }
        return socket;
    }
}
