package com.jalnonor.workling.agents.core;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class HttpBridge {
    public record Request(String path, Map<String, String> params, boolean post) {}

    public final Stats stats = new Stats();
    private final int port;
    private final Function<Request, Object> handler;
    private HttpServer server;
    private ThreadPoolExecutor pool;

    public HttpBridge(int port, Function<Request, Object> handler) {
        this.port = port;
        this.handler = handler;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // up to 16 daemon threads that die when idle, so a long poll never holds up other requests
        pool = new ThreadPoolExecutor(16, 16, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, "workling-http");
            t.setDaemon(true);
            return t;
        });
        pool.allowCoreThreadTimeOut(true);
        server.setExecutor(pool);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            Object res;
            String out;
            try {
                boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
                Map<String, String> params = new LinkedHashMap<>();
                parse(ex.getRequestURI().getRawQuery(), params);
                if (post) parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
                res = handler.apply(new Request(path, params, post));
                out = Json.write(res);
            } catch (Exception e) {
                res = Json.obj("err", e.getClass().getSimpleName());
                out = Json.write(res);
            }
            stats.count(path, res instanceof Map<?, ?> m && m.containsKey("err"));
            byte[] b = out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    // "a=1&b=x%20y" -> {a=1, b=x y}; a later value wins
    private static void parse(String s, Map<String, String> into) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
