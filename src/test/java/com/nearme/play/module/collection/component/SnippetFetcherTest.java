package com.nearme.play.module.collection.component;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.snippet.Body;
import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import app.stat2.StatAgentTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class SnippetFetcherTest {

    private HttpServer server;
    private volatile String query;
    private final List<Object> heard = new ArrayList<>();

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        AppBusinessProxy.setDataStore(null);
    }

    private static Object emptyValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == String.class) {
            return "";
        }
        return null;
    }

    private void serve(int status, byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            query = String.valueOf(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> emptyValue(method.getReturnType())));
    }

    private void fetch(Long id) throws InterruptedException {
        SnippetFetcher.fetchSnippet(id, new SnippetFetcher.SnippetCallback() {
            @Override
            public void onSnippetLoaded(Snippet activity, String traceId) {
                heard.add(activity);
            }

            @Override
            public void onLoadFailed() {
                heard.add("failed");
            }
        });
        long deadline = System.currentTimeMillis() + 10000;
        while (heard.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theSnippetOfTheGivenIdIsAskedForAndHandedOn() throws Exception {
        Snippet snippet = new Snippet();
        snippet.setBody(new Body());
        Response<Snippet> response = new Response<>("200", "ok");
        response.setData(snippet);
        serve(200, new ProtostuffCodec().toByteArray(response));

        fetch(42L);

        assertEquals(1, heard.size());
        assertTrue(heard.get(0) instanceof Snippet);
        assertNotNull(((Snippet) heard.get(0)).getBody());
        assertTrue(query, query.contains("id=42"));
    }

    @Test
    public void aFailedRequestIsReportedAsFailed() throws Exception {
        serve(500, new byte[0]);

        fetch(7L);

        assertEquals(1, heard.size());
        assertEquals("failed", heard.get(0));
    }
}
