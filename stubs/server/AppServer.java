/*
 * Stands in for the app's backend server (a game's server, not rebuilt here): a small local HTTP server
 * (the JDK's com.sun.net.httpserver) answering the requests the app's content jobs make, computed from one
 * data file (stubs/server/data.txt) with the app's own DTO classes (Endpoints), in the encoding the app's
 * client reads for each request: NetworkClientUtil's default (-1) reads a Response in protobuf format
 * (ProtostuffCodec; a few requests read the entity itself, not a Response), its method 2 in protostuff format (ProtoSerializer), its method 1 JSON.
 */
package server;

import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.core.util.ProtostuffCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.ProtoSerializer;

public final class AppServer {

    /** How the client reads an answer. */
    public enum Encoding { PROTOBUF, PROTOBUF_BARE, PROTOSTUFF, PROTOSTUFF_BARE, JSON, HTML, BYTES }

    /** A request as the endpoints see it. */
    public static final class Request {
        public final String path;
        /** Query and form parameters. */
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body = new byte[0];
        /** Headers the endpoint adds to its answer. */
        public final Map<String, String> responseHeaders = new HashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The protostuff body (a request object the client set as its tag) read as type. */
        public <T> T body(Class<T> type) {
            return ProtoSerializer.deserialize(body, type);
        }
    }

    /** An endpoint: the answer's data (a Response's data, or the whole answer for JSON and HTML). */
    public interface Handler {
        Object answer(Request request) throws Exception;
    }

    private static final class Route {
        final Encoding encoding;
        final Handler handler;

        Route(Encoding encoding, Handler handler) {
            this.encoding = encoding;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixes = new HashMap<>();
    private final HttpServer http;
    public final ServerData data;
    /** The tracking service's config check and event upload (TrackEndpoints). */
    public final TrackEndpoints track;
    /** The http dns service (DnsEndpoints). */
    public final DnsEndpoints dns;
    /** The exchanges in progress: requests read or being answered. */
    private final AtomicInteger exchanges = new AtomicInteger();

    private AppServer(ServerData data) throws Exception {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        new Endpoints(this).register();
        new UserEndpoints(this).register();
        new DiscoverEndpoints(this).register();
        new VoucherEndpoints(this).register();
        new ReportEndpoints(this).register();
        new UserGameEndpoints(this).register();
        new HomeEndpoints(this).register();
        new LaunchEndpoints(this).register();
        new GameNewsEndpoints(this).register();
        new ReturnEndpoints(this).register();
        track = new TrackEndpoints(this);
        track.register();
        dns = new DnsEndpoints(this);
        dns.register();
    }

    /** Starts a server on a free local port answering from the data file. */
    public static AppServer start(File dataFile) throws Exception {
        AppServer server = new AppServer(ServerData.read(dataFile));
        server.http.start();
        return server;
    }

    /** The server's address, e.g. http://127.0.0.1:40123 (the app's host setting takes it). */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The number of requests the server is reading or answering now (the start waits until none is left). */
    public int exchanges() {
        return exchanges.get();
    }

    void route(String path, Encoding encoding, Handler handler) {
        routes.put(path, new Route(encoding, handler));
    }

    /** A handler for every path under the prefix. */
    void routePrefix(String prefix, Encoding encoding, Handler handler) {
        prefixes.put(prefix, new Route(encoding, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchanges.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            exchanges.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Request request = new Request(path);
        readParams(exchange.getRequestURI().getRawQuery(), request.params);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        request.body = readAll(exchange.getRequestBody());
        String type = request.headers.get("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            readParams(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        Route route = routes.get(path);
        if (route == null) {
            for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    route = e.getValue();
                }
            }
        }
        byte[] out;
        String contentType;
        int status = 200;
        if (route == null) {
            System.out.println("app-server: no endpoint " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            out = new byte[0];
            contentType = "text/plain";
            status = 404;
        } else {
            try {
                Object answer = route.handler.answer(request);
                switch (route.encoding) {
                    case PROTOBUF:
                        out = new ProtostuffCodec().toByteArray(Response.success(answer));
                        contentType = ProtostuffCodec.CONTENT_TYPE;
                        break;
                    case PROTOBUF_BARE:
                        // read as the entity itself, with no Response around it
                        out = new ProtostuffCodec().toByteArray(answer);
                        contentType = ProtostuffCodec.CONTENT_TYPE;
                        break;
                    case PROTOSTUFF:
                        out = ProtoSerializer.serialize(Response.success(answer));
                        contentType = ProtostuffCodec.CONTENT_TYPE;
                        break;
                    case PROTOSTUFF_BARE:
                        out = ProtoSerializer.serialize(answer);
                        contentType = ProtostuffCodec.CONTENT_TYPE;
                        break;
                    case BYTES:
                        out = (byte[]) answer;
                        contentType = "application/octet-stream";
                        break;
                    case JSON:
                        out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
                        contentType = "application/json; charset=UTF-8";
                        break;
                    default:
                        out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
                        contentType = "text/html; charset=UTF-8";
                        break;
                }
            } catch (Exception e) {
                System.out.println("app-server: " + path + " failed: " + e);
                out = new byte[0];
                contentType = "text/plain";
                status = 500;
            }
        }
        if (route != null) {
            System.out.println("app-server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        request.responseHeaders.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private static void readParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
