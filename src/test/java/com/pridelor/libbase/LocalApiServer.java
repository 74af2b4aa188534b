package com.pridelor.libbase;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

import sdk.http.client.HttpManager;

/**
 * The vendor's API for tests: a small server on this machine that answers each request path with
 * the JSON the given function returns. HttpManager's base URL points at it until {@link #stop()}.
 */
public class LocalApiServer {
    private final HttpServer server;
    private final String baseUrl;

    public LocalApiServer(Function<String, String> bodyForPath) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = bodyForPath.apply(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        baseUrl = HttpManager.getInstance().getBaseUrl();
        HttpManager.getInstance().setBaseUrl("http://localhost:" + server.getAddress().getPort() + "/");
    }

    public void stop() {
        server.stop(0);
        HttpManager.getInstance().setBaseUrl(baseUrl);
    }
}
