package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver. Its data is seeded from the JSON files in stubs/server/seed (each file's
 * top-level members join one store); each endpoint computes its reply from that store and the
 * request's parameters, in the app's envelope {"head":{"status","hasMore"},"body"}.
 */
public final class ReplacementServer implements HttpHandler {

    /** One endpoint: reads the call's parameters, reads and changes the store, returns the body. */
    public interface Endpoint {
        JsonElement handle(Call call) throws ServerError;
    }

    /** An error status for the reply's head, e.g. 600 "already subscribed". */
    public static final class ServerError extends Exception {
        final int status;

        public ServerError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its parameters (query and form), uploaded bytes, and the server's store. */
    public static final class Call {
        public final JsonObject store;
        public final byte[] upload;
        public final String baseUrl;
        final Map<String, String> params;
        boolean hasMore;

        Call(JsonObject store, Map<String, String> params, byte[] upload, String baseUrl) {
            this.store = store;
            this.params = params;
            this.upload = upload;
            this.baseUrl = baseUrl;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public long longParam(String name, long fallback) {
            try {
                return Long.parseLong(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }

    private final HttpServer server;
    private final JsonObject store = new JsonObject();
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final java.util.Set<String> raw = new java.util.HashSet<String>();

    private ReplacementServer(int port) throws Exception {
        File[] seeds = new File("stubs/server/seed").listFiles();
        if (seeds != null) {
            for (File seed : seeds) {
                Reader reader = new InputStreamReader(new FileInputStream(seed), "UTF-8");
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    store.add(entry.getKey(), entry.getValue());
                }
                reader.close();
            }
        }
        CircleEndpoints.register(this);
        CommunityEndpoints.register(this);
        DetailEndpoints.register(this);
        FeedEndpoints.register(this);
        HomeEndpoints.register(this);
        ImEndpoints.register(this);
        ImGroupEndpoints.register(this);
        LiveEndpoints.register(this);
        MineEndpoints.register(this);
        ModuleEndpoints.register(this);
        PersonEndpoints.register(this);
        ShareEndpoints.register(this);
        SubscribeEndpoints.register(this);
        TradeEndpoints.register(this);
        UserEndpoints.register(this);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts a server on the port (0 for any free one). */
    public static ReplacementServer start(int port) throws Exception {
        return new ReplacementServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** An endpoint whose body is the whole reply, without the envelope; an error is an HTTP status. */
    public void registerRaw(String path, Endpoint endpoint) {
        register(path, endpoint);
        raw.add(path);
    }

    /** The store, for a test that checks what the app changed. */
    public JsonObject getStore() {
        return store;
    }

    @Override
    public void handle(HttpExchange exchange) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] bytes = readAll(exchange.getRequestBody());
            byte[] upload = null;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(bytes, "UTF-8"), params);
            } else if (bytes.length > 0) {
                upload = bytes;
            }
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/")) {
                sendFile(exchange, path);
                return;
            }
            String base = "http://localhost:" + getPort() + "/";
            JsonObject head = new JsonObject();
            JsonObject reply = new JsonObject();
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                head.addProperty("status", 404);
                head.addProperty("message", "no endpoint " + path);
            } else {
                Call call = new Call(store, params, upload, base);
                try {
                    JsonElement body;
                    synchronized (store) {
                        body = endpoint.handle(call);
                    }
                    if (raw.contains(path)) {
                        send(exchange, 200, body.toString().getBytes("UTF-8"));
                        return;
                    }
                    head.addProperty("status", 200);
                    head.addProperty("hasMore", call.hasMore);
                    reply.add("body", body == null ? new JsonObject() : body);
                } catch (ServerError e) {
                    if (raw.contains(path)) {
                        send(exchange, e.status, e.getMessage().getBytes("UTF-8"));
                        return;
                    }
                    head.addProperty("status", e.status);
                    head.addProperty("message", e.getMessage());
                }
            }
            reply.add("head", head);
            send(exchange, 200, reply.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            try {
                send(exchange, 500, String.valueOf(e).getBytes("UTF-8"));
            } catch (Exception ignored) {
                // the client went away
            }
        }
    }

    /** Uploaded files are kept in the store under "files" (base64) and served back by name. */
    private void sendFile(HttpExchange exchange, String path) throws Exception {
        JsonObject files = store.has("files") ? store.getAsJsonObject("files") : new JsonObject();
        String name = path.substring("files/".length());
        if (files.has(name)) {
            send(exchange, 200, java.util.Base64.getDecoder().decode(files.get(name).getAsString()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    /** Keeps uploaded bytes and returns the address they are served at. */
    public static String saveFile(Call call, String name, byte[] bytes) {
        if (!call.store.has("files")) {
            call.store.add("files", new JsonObject());
        }
        call.store.getAsJsonObject("files").addProperty(name, java.util.Base64.getEncoder().encodeToString(bytes));
        return call.baseUrl + "files/" + name;
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws Exception {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> params) throws Exception {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
