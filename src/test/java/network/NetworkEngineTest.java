package network;

import com.nearme.network.exception.RedirectException;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import app.net.response.ResponseError;
import app.net.response.StringResponseListener;
import zenledor.RequestInterceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class NetworkEngineTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private final CountDownLatch done = new CountDownLatch(1);

    /** Answers one request with the given status line and body; records the request line and headers. */
    private ServerSocket serveOnce(String status, String body) throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    if (line.startsWith("GET") || line.startsWith("POST") || line.startsWith("X-")) {
                        events.add("server " + line);
                    }
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (Exception ignored) {
            }
        }).start();
        return server;
    }

    private NetworkEngine startEngine() {
        // as InitNetWorkTask sets it up, with a chain that records what it sees
        NetworkEngine engine = new NetworkEngine(RuntimeEnvironment.getApplication());
        engine.setInterceptorChain(new RequestInterceptor() {
            @Override
            public void preIntercept(Request request) {
                request.addHeader("X-Trace", "t1");
                events.add("pre");
            }

            @Override
            public void afterIntercept(Request request, NetworkResponse response, Exception e) {
                events.add("after " + (response == null ? "-" : response.getCode()) + " " + (e != null));
            }
        });
        return engine;
    }

    private StringResponseListener listener() {
        return new StringResponseListener() {
            @Override
            public void onParsed(String result) {
                events.add("body " + result);
                done.countDown();
            }

            @Override
            public void onError(ResponseError error) {
                events.add("error " + error.message);
                done.countDown();
            }
        };
    }

    @Test
    public void sendsARequestThroughTheChainAndHandsTheBodyOn() throws Exception {
        try (ServerSocket server = serveOnce("200 OK", "hello")) {
            NetworkEngine engine = startEngine();
            Request request = new Request("http://localhost:" + server.getLocalPort() + "/games");
            // headers with an empty name or value are left out
            request.addHeader("", "k");
            request.addHeader("X-Empty", "");
            engine.request(request, listener());
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        assertEquals("pre", events.get(0));
        assertTrue(events.contains("server GET /games HTTP/1.1"));
        assertTrue(events.contains("server X-Trace: t1"));
        assertFalse(events.toString(), events.toString().contains("X-Empty"));
        assertTrue(events.contains("after 200 false"));
        assertEquals("body hello", events.get(events.size() - 1));
    }

    @Test
    public void anErrorStatusAndAnUnreachableServerGoToTheListenerAsErrors() throws Exception {
        try (ServerSocket server = serveOnce("500 Server Error", "oops")) {
            startEngine().request(new Request(1, "http://localhost:" + server.getLocalPort() + "/pay"), listener());
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        assertTrue(events.contains("server POST /pay HTTP/1.1"));
        // the engine hands the chain the 500 answer as a response (the exchange itself worked)
        assertTrue(events.contains("after 500 false"));
        assertEquals("error http 500", events.get(events.size() - 1));

        events.clear();
        int closedPort;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = probe.getLocalPort();
        }
        CountDownLatch failed = new CountDownLatch(1);
        startEngine().request(new Request("http://localhost:" + closedPort + "/x"), new StringResponseListener() {
            @Override
            public void onParsed(String result) {
                failed.countDown();
            }

            @Override
            public void onError(ResponseError error) {
                events.add("error");
                failed.countDown();
            }
        });
        assertTrue(failed.await(15, TimeUnit.SECONDS));
        assertTrue(events.contains("after - true"));
        assertTrue(events.contains("error"));
    }

    @Test
    public void followsRedirectsUpToTheCap() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/old", exchange -> {
            exchange.getResponseHeaders().add("Location", "/new");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/new", exchange -> {
            byte[] bytes = "moved".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        // /h1 to /h6: a chain of five redirects, one more from /h0
        server.createContext("/h", exchange -> {
            int hop = Integer.parseInt(exchange.getRequestURI().getPath().substring(2));
            exchange.getResponseHeaders().add("Location", "/h" + (hop + 1));
            exchange.sendResponseHeaders(hop < 6 ? 302 : 200, -1);
            exchange.close();
        });
        server.createContext("/temp", exchange -> {
            exchange.getResponseHeaders().add("Location", "/new");
            exchange.sendResponseHeaders(307, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            NetworkEngine engine = startEngine();
            assertEquals("moved", new String(engine.execute(new Request(base + "/old")).getData(), StandardCharsets.UTF_8));
            // up to five redirects are followed, a sixth is an error; only 301 and 302 are followed
            assertEquals(200, engine.execute(new Request(base + "/h1")).getCode());
            try {
                engine.execute(new Request(base + "/h0"));
                fail();
            } catch (RedirectException expected) {
            }
            assertEquals(307, engine.execute(new Request(base + "/temp")).getCode());

        } finally {
            server.stop(0);
        }
    }
}
