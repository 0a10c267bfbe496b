package com.oplus.play.feature.video.internel;

import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * A local media server for the video tests: answers each path with the response put for it, or
 * made from the request body by the function put for it (404 otherwise). The video urls are fixed when ApiUrls loads, so every test of a run shares it.
 */
public final class MediaTestServer {

    public static final Map<String, Object> answers = new ConcurrentHashMap<>();
    /** The last request body each path received. */
    public static final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private static HttpServer server;

    private MediaTestServer() {
    }

    /** Starts the server once and points the app's host at it. */
    @SuppressWarnings("unchecked")
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                byte[] request = exchange.getRequestBody().readAllBytes();
                bodies.put(exchange.getRequestURI().getPath(), request);
                Object answer = answers.get(exchange.getRequestURI().getPath());
                if (answer instanceof Function) {
                    answer = ((Function<byte[], Object>) answer).apply(request);
                }
                byte[] body = answer == null ? new byte[0] : new ProtostuffCodec().toByteArray(answer);
                exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
                if (answer != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            });
            server.start();
        }
        answers.clear();
        bodies.clear();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
    }

    public static Response<Object> answer(String code, Object data) {
        Response<Object> response = new Response<>(code, "");
        response.setData(data);
        return response;
    }
}
