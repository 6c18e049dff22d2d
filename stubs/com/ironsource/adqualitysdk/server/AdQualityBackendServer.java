// Stand-in for the ironSource Ad Quality backend: serves the monitoring configuration (GET /config) and takes the
// monitor's event batches (POST /events) on localhost. Point the monitor at it with the system property
// ironsource.adquality.url set to getUrl().
package com.ironsource.adqualitysdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdQualityBackendServer implements Closeable {
    private final HttpServer server;
    private volatile String config;
    private final List<String> eventBatches = new ArrayList<>();
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();

    public AdQualityBackendServer(String config) throws IOException {
        this.config = config;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", this::serveConfig);
        server.createContext("/events", this::takeEvents);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public int getRequestCount(String path) {
        AtomicInteger count = requests.get(path);
        return count != null ? count.get() : 0;
    }

    public synchronized List<String> getEventBatches() {
        return new ArrayList<>(eventBatches);
    }

    private void serveConfig(HttpExchange exchange) throws IOException {
        count(exchange);
        if (!"GET".equals(exchange.getRequestMethod())) {
            respond(exchange, 405, "");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        respond(exchange, 200, config);
    }

    private void takeEvents(HttpExchange exchange) throws IOException {
        count(exchange);
        if (!"POST".equals(exchange.getRequestMethod())) {
            respond(exchange, 405, "");
            return;
        }
        String body = read(exchange.getRequestBody());
        synchronized (this) {
            eventBatches.add(body);
        }
        respond(exchange, 204, null);
    }

    private void count(HttpExchange exchange) {
        requests.computeIfAbsent(exchange.getHttpContext().getPath(), path -> new AtomicInteger()).incrementAndGet();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Runs the server until the process ends: {@code [config.json]} (none: an empty configuration). Prints the
     * -Dironsource.adquality.url to give the monitor, then each configuration fetch and each event batch taken.
     */
    public static void main(String[] args) throws Exception {
        String config = args.length > 0 ? new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8) : "{}";
        AdQualityBackendServer server = new AdQualityBackendServer(config);
        System.out.println("-Dironsource.adquality.url=" + server.getUrl());
        for (int configs = 0, batches = 0; ; Thread.sleep(100)) {
            for (; configs < server.getRequestCount("/config"); configs++) {
                System.out.println("GET /config: " + config);
            }
            List<String> taken = server.getEventBatches();
            for (; batches < taken.size(); batches++) {
                System.out.println("POST /events: " + taken.get(batches));
            }
        }
    }
}
