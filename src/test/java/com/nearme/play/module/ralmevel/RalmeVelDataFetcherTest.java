package com.nearme.play.module.ralmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.recommend.RecommendUserInfo;
import com.heytap.instant.game.web.proto.recommend.RecommendUserInfoRsp;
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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class RalmeVelDataFetcherTest {

    private HttpServer server;
    private volatile byte[] answer;
    private volatile int requests;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/instant-recommend/user-recommend/query/list", exchange -> {
            requests++;
            exchange.getRequestBody().readAllBytes();
            byte[] body = answer;
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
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

    private static RecommendUserInfo user(String uid, String nickname) {
        RecommendUserInfo info = new RecommendUserInfo();
        info.setUid(uid);
        info.setNickname(nickname);
        return info;
    }

    /** What the fetcher hands its callback: the answer and its items, or the error message. */
    private static class Result implements RalmeVelDataFetcher.Callback2 {
        final CountDownLatch done = new CountDownLatch(1);
        RecommendUserInfoRsp rsp;
        List<? extends RalmeVelDataFetcher.PeopleItem> items;
        String error;

        @Override
        public void onSuccess6(RecommendUserInfoRsp info, List<? extends RalmeVelDataFetcher.PeopleItem> items) {
            this.rsp = info;
            this.items = items;
            done.countDown();
        }

        @Override
        public void onError(String e) {
            error = e;
            done.countDown();
        }

        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
            }
            assertEquals(0, done.getCount());
        }
    }

    /** The people list becomes one item per recommended user, in the server's order. */
    @Test
    public void theRecommendedPeopleBecomeListItems() throws Exception {
        RecommendUserInfoRsp rsp = new RecommendUserInfoRsp();
        rsp.setEnd(true);
        rsp.setRecommendUserInfos(Arrays.asList(user("u1", "Ann"), user("u2", "Bo")));
        Response<RecommendUserInfoRsp> response = new Response<>("2000", "ok");
        response.setData(rsp);
        answer = new ProtostuffCodec().toByteArray(response);

        Result result = new Result();
        new RalmeVelDataFetcher(result).requestRalmeVelList(0, 10);
        result.await();

        assertNull(result.error);
        assertEquals(1, requests);
        assertEquals(2, result.items.size());
        assertEquals("Ann", result.items.get(0).getInfo().getNickname());
        assertEquals("u2", result.items.get(1).getInfo().getUid());
    }

    /** An answer with any code other than success reaches onError with the server's message. */
    @Test
    public void aFailedAnswerReportsTheServerMessage() throws Exception {
        answer = new ProtostuffCodec().toByteArray(new Response<RecommendUserInfoRsp>("5000", "busy"));

        Result result = new Result();
        new RalmeVelDataFetcher(result).requestRalmeVelList(0, 10);
        result.await();

        assertEquals("busy", result.error);
        assertNull(result.items);
    }
}
