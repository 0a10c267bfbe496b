package com.oplus.play.middleware.comp.common.feature.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.net.BaseResponse;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.UrlProvider;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.stat2.StatAgentTest;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class SingleCardQueryTest {

    private HttpServer server;
    private UrlProvider heldProvider;
    private final List<String> queries = new CopyOnWriteArrayList<>();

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
        // card 7 is on the server; any other card id is answered with an error code
        server.createContext("/gamelist/card/getCardById", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            queries.add(query);
            BaseResponse<String> response = new BaseResponse<>();
            response.setCode(query.contains("cardId=7") ? "2000" : "5000");
            response.setMsg("card");
            byte[] body = new ProtostuffCodec().toByteArray(response);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        heldProvider = AppBusinessProxy.getUrlProvider();
        // no app bridge (an earlier start sets the app's, which counts the desktop widget as added on a host
        // that can't pin one): the request says the widget is not added
        AppBusinessProxy.INSTANCE.setAppBusiness(null);
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setUrlProvider(heldProvider);
        AppBusinessProxy.setDataStore(null);
        server.stop(0);
    }

    private static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (observer.completions() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return observer;
    }

    @Test
    public void aCardIsAskedByPageAndCardIdAndOnlyASuccessfulAnswerIsEmitted() throws Exception {
        TestObserver<BaseResponse> found = await(SingleCardQuery.getInstance().queryCard(5L, 7L).test());
        found.assertValueCount(1);
        assertEquals("2000", found.values().get(0).getCode());
        String query = queries.get(0);
        assertTrue(query, query.contains("pageId=5") && query.contains("cardId=7") && query.contains("addedDesktop=0"));

        TestObserver<BaseResponse> refused = await(SingleCardQuery.getInstance().queryCard(5L, 8L).test());
        refused.assertComplete();
        refused.assertNoValues();
    }
}
