/*
 * Starts the JDK's built-in HttpServer on localhost at a system-chosen port and answers every path
 * and method with status 200 and the fixed body; url reports the chosen address, and close stops
 * the server at once.
 */
package com.apps.phone.location.tracker.caller.name.number.locator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A loopback HTTP server that answers every request with one JSON body. */
public class LoopbackServer implements Closeable {

    private final HttpServer server;

    public LoopbackServer(final String body) throws IOException {
        // Port 0 lets the system pick a free port, so no fixed port has to be available; a backlog
        // of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // A zero length, as for an empty body, makes the JDK server switch to chunked
                // encoding instead of a fixed Content-Length.
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
