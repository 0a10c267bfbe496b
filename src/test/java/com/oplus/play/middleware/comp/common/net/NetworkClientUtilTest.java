package com.oplus.play.middleware.comp.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.net.response.ResponseError;
import app.stat2.StatAgentTest;
import net.ralrero.UrlParams;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class NetworkClientUtilTest {

    private HttpServer server;
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The request headers read the app's data store, which the app's start sets.
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == int.class || type == long.class) {
                        return 0;
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    return type == String.class ? "" : null;
                }));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/card/list", exchange -> {
            String trace = exchange.getRequestHeaders().getFirst("traceId");
            seen.add(exchange.getRequestURI().getQuery() + " " + trace + " " + exchange.getRequestHeaders().getFirst("screen"));
            byte[] body = ("page of " + trace).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        server.stop(0);
    }

    private String get(UrlParams params, Recorder callback) throws Exception {
        NetworkClientUtil.sendGetRequest("http://localhost:" + server.getAddress().getPort() + "/card/list",
                params, String.class, callback, 4);
        long end = System.currentTimeMillis() + 10_000;
        while (callback.result == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return callback.result;
    }

    @Test
    public void pagedGetsShareTheFirstPagesTraceIdAndTheAnswerCarriesItWithTheServerDate() throws Exception {
        Map<String, String> extras = new HashMap<>();
        extras.put("traceId", "t-1");
        Recorder first = new Recorder();
        String page0 = get(new UrlParams.Builder().putString("pageNo", "0").setExtras(extras).build(), first);
        Recorder third = new Recorder();
        String page3 = get(new UrlParams.Builder().putString("pageNo", "3").build(), third);

        // page 0 stores the caller's id, a later page of the same url reads it back; each adds its number
        assertEquals("page of t-10", page0);
        assertEquals("page of t-13", page3);
        assertEquals(2, seen.size());
        assertTrue(seen.get(0), seen.get(0).startsWith("pageNo=0 t-10 ") && seen.get(0).matches(".* \\d+\\*\\d+"));
        assertTrue(seen.get(1), seen.get(1).startsWith("pageNo=3 t-13 "));
        // the response's extra is the trace id with the answer's Date in epoch seconds
        String extra = first.getResponseExtra().getValue();
        assertTrue(extra, extra.matches("t-10_\\d+"));
        assertTrue(extra, Math.abs(Long.parseLong(extra.substring(5)) - System.currentTimeMillis() / 1000) < 60);
        assertEquals("t-13", third.getRequestHeaders().get("traceId"));
    }

    /** Answers come on several network threads at once: each one's trace id carries its own answer's Date. */
    @Test
    public void answersOnSeveralThreadsEachCarryTheirOwnDate() throws Exception {
        List<String> wrong = new CopyOnWriteArrayList<>();
        List<Thread> threads = new java.util.ArrayList<>();
        for (int i = 0; i < 6; i++) {
            long seconds = 1_600_000_000L + i * 90_061L;
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", java.util.Locale.US);
            format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
            Map<String, String> headers = new HashMap<>();
            headers.put("Date", format.format(new java.util.Date(seconds * 1000)));
            Thread thread = new Thread(() -> {
                for (int n = 0; n < 300; n++) {
                    String id = NetworkClientUtil.appendDateTimestamp("t", headers);
                    if (!id.equals("t_" + seconds)) {
                        wrong.add(id);
                    }
                }
            });
            threads.add(thread);
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join(20_000);
        }
        assertTrue(wrong.toString(), wrong.isEmpty());
    }

    private static class Recorder extends ResponseCallback<String> {
        volatile String result;

        @Override
        protected void onSuccess(String response) {
            result = response;
        }

        @Override
        protected void onFailure(ResponseError error) {
            result = "error: " + error.message;
        }
    }
}
