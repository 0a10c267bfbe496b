package com.oplus.play.middleware.comp.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.game.instant.platform.proto.request.UserInfoNotifyUpdateReq;
import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class QGNetworkClientTest {

    private HttpServer server;
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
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
        // the server blocks the risky path and answers the other
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            exchange.getRequestBody().readAllBytes();
            Response<String> response = exchange.getRequestURI().getPath().equals("/risky")
                    ? new Response<>("5405", "blocked") : new Response<>("2000", "");
            response.setData("news");
            byte[] body = new ProtostuffCodec().toByteArray(response);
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

    private String request(String path) throws Exception {
        StringBuffer result = new StringBuffer();
        QGNetworkClient.request(RuntimeEnvironment.getApplication(), "http://localhost:" + server.getAddress().getPort() + path,
                new UserInfoNotifyUpdateReq(), new LatestNewsCallback<String>() {
                    @Override
                    public void onServerError(ResponseStatus status) {
                        result.append("server:").append(status.getCode());
                    }

                    @Override
                    public void onDataReceived(String data) {
                        result.append("data:").append(data);
                    }

                    @Override
                    public void onNetworkError(ResponseStatus status) {
                        result.append("network:").append(status.getCode()).append(":").append(status.getMessage());
                    }
                }, false);
        long end = System.currentTimeMillis() + 10_000;
        while (result.length() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return result.toString();
    }

    @Test
    public void aBlockedAnswerIsARiskErrorAndOtherAnswersReachTheCaller() throws Exception {
        assertEquals("data:news", request("/news"));
        assertEquals("network:5402:Risk blocked tip", request("/risky"));
        assertEquals(2, seen.size());
        assertTrue(seen.toString(), seen.get(0).startsWith("POST "));
    }
}
