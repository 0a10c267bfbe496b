package app.search3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.search.MultiSearchRsp;
import com.oplus.play.core.util.ProtostuffCodec;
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
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.search2.SearchResult;
import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class SearchRequesterTest {

    private HttpServer server;
    private volatile String query;
    private volatile String traceHeader;

    @Before
    public void setUp() throws Exception {
        MultiSearchRsp rsp = new MultiSearchRsp();
        rsp.setSids("sid-1");
        rsp.setSourceKey("src-1");
        rsp.setEnd(true);
        Response<MultiSearchRsp> response = new Response<>("200", "ok");
        response.setData(rsp);
        byte[] body = new ProtostuffCodec().toByteArray(response);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/search/v2/lightGameHall/search", exchange -> {
            query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            traceHeader = exchange.getRequestHeaders().getFirst("traceId");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        // the request headers read the app's data store: a store that answers empty values
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> emptyValue(method.getReturnType())));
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

    @After
    public void tearDown() {
        server.stop(0);
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void searchSendsTheKeywordAndPageToTheServerAndParsesItsAnswer() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        SearchResult[] result = new SearchResult[1];
        int[] page = new int[1];

        new SearchRequester().requestSearch(new SearchRequester.SearchInputData("消消乐", 30, 15),
                new SearchRequester.SearchCallback<SearchResult, String>() {
                    @Override
                    public void onSuccess(SearchResult meta, int start, String extra) {
                        result[0] = meta;
                        page[0] = start;
                        done.countDown();
                    }

                    @Override
                    public void onError(String error) {
                        done.countDown();
                    }
                }, "trace-7");

        // the answer may come back through the main looper
        long end = System.currentTimeMillis() + 10000;
        while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, done.getCount());
        assertTrue(query, query.contains("keyword=消消乐"));
        assertTrue(query, query.contains("start=30"));
        assertTrue(query, query.contains("size=15"));
        assertEquals("trace-7", traceHeader);
        assertEquals("sid-1", result[0].getSids());
        assertEquals("src-1", result[0].getSourceKey());
        assertTrue(result[0].isEnd());
        assertEquals(2, page[0]);
    }

    @Test
    public void aMissingKeywordSendsNothingAndANegativeRangeIsRefused() throws Exception {
        SearchRequester requester = new SearchRequester();
        requester.requestSearch(new SearchRequester.SearchInputData(null, 0, 15), null, "t");
        requester.requestSuggest(new SearchRequester.SearchInputData(null, 0, 0), null, "t");
        try {
            requester.requestSearch(new SearchRequester.SearchInputData("a", -1, 15), null, "t");
            fail("negative start accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            requester.requestSearch(null, null, "t");
            fail("null input accepted");
        } catch (IllegalArgumentException expected) {
        }
        Thread.sleep(300);
        assertNull(query);
    }
}
