package app.search4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModuleRsp;
import com.heytap.instant.game.web.proto.search.MultiSearchRsp;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper2;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.model.CardPage;
import app.search.SearchNavigator;
import app.stat2.StatAgentTest;
import search.CallbackRegistry;
import search.SearchHistory;
import search.SearchRecommendNetwork;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class SearchRepositoryTest {

    private HttpServer server;
    private volatile String query;

    @Before
    public void setUp() throws Exception {
        // the server finds nothing for the keyword: no games, no recommendations
        MultiSearchRsp rsp = new MultiSearchRsp();
        rsp.setSids("sid-9");
        rsp.setEnd(true);
        Response<MultiSearchRsp> response = new Response<>("200", "ok");
        response.setData(rsp);
        byte[] body = new ProtostuffCodec().toByteArray(response);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/search/v2/lightGameHall/search", exchange -> {
            query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> emptyValue(method.getReturnType())));
        // the repository as a new search screen finds it: no history loaded (an earlier search keeps its list), none stored
        SearchRepository.getInstance().release();
        new SearchHistory().clearHistory();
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
        SearchNavigator.setSuggestionProvider(null);
        SearchRepository.getInstance().release();
    }

    @Test
    public void aSearchSendsTheKeywordKeepsItInHistoryAndTellsTheListener() throws Exception {
        List<String> provided = new ArrayList<>();
        SearchNavigator.setSuggestionProvider(word -> {
            provided.add(word);
            return null;
        });
        CountDownLatch done = new CountDownLatch(1);
        boolean[] end = new boolean[1];
        RecyclerListSwitchView2 list = new RecyclerListSwitchView2(BaseApp.getSharedBaseApp());
        list.setLayoutManager(new LinearLayoutManager(BaseApp.getSharedBaseApp()));
        PagingHelper2 paging = new PagingHelper2.Builder(list, (page, size, flag) -> { }).build();

        SearchRepository.getInstance().searchResult("消消乐", paging, new SearchRepository.SearchResultListener() {
            @Override
            public void onCardsLoaded(boolean success, CardPage page, String traceId) {
                done.countDown();
            }

            @Override
            public void onLoadStateChanged(boolean isEnd) {
                end[0] = isEnd;
                done.countDown();
            }
        });

        long deadline = System.currentTimeMillis() + 10000;
        while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, done.getCount());
        assertTrue(query, query.contains("keyword=消消乐"));
        assertTrue(query, query.contains("start=" + paging.getCurPage() * 15));
        assertTrue(query, query.contains("size=15"));
        // nothing found: the listener only hears that paging has ended
        assertTrue(end[0]);
        assertEquals("sid-9", SearchRepository.getInstance().getLastSearchId());
        assertEquals("消消乐", SearchNavigator.getSearchKeyword());
        assertEquals("0", SearchNavigator.getSearchCount());
        assertEquals(Collections.singletonList("消消乐"), new SearchHistory().loadHistory());
        assertEquals(Collections.singletonList("消消乐"), provided);
    }

    /** The server's recommendations come with a module but no page: the search page hears of it as an error. */
    @Test
    public void recommendationsWithNoPageAreAnError() throws Exception {
        ModuleRsp module = new ModuleRsp();
        module.setModuleItemRspList(Collections.singletonList(new ModuleItemRsp()));
        Response<ModuleRsp> response = new Response<>("200", "ok");
        response.setData(module);
        byte[] body = new ProtostuffCodec().toByteArray(response);
        server.createContext("/gamelist/module/scene/query", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        CountDownLatch failed = new CountDownLatch(1);
        SearchRecommendNetwork network = new SearchRecommendNetwork();
        network.addCallback(new CallbackRegistry.ResultCallback2<Response, String>() {
            @Override public void onSuccess(Response page, String key, boolean isCache) { }
            @Override public void onError(String error) { failed.countDown(); }
        });

        network.requestRecommend("trace-1");

        long deadline = System.currentTimeMillis() + 10000;
        while (!failed.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, failed.getCount());
    }
}
