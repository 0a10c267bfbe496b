package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import account.LoginRequesterTest;

/** Online status of a set of players, asked over http while the socket is not logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginRequesterTest.NetworkedApp.class)
public class OnlineStatusManagerTest {

    private HttpServer server;
    private final List<String> queries = new CopyOnWriteArrayList<>();

    private static com.heytap.game.instant.platform.proto.common.UserOnlineStatusRsp status(String uid, String code) {
        com.heytap.game.instant.platform.proto.common.UserOnlineStatusRsp rsp =
                new com.heytap.game.instant.platform.proto.common.UserOnlineStatusRsp();
        rsp.setUid(uid);
        rsp.setOnlineStatus(code);
        return rsp;
    }

    @Before
    public void setUp() throws Exception {
        Response<ArrayList<Object>> answer = new Response<>("2000", "");
        answer.setData(new ArrayList<>(Arrays.asList(status("a", "STATUS_ON_LINE"), status("b", "STATUS_OFF_LINE"),
                status("c", null))));
        byte[] body = new ProtostuffCodec().toByteArray(answer);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/im/apk/user/onlineStatus", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class || type == long.class) {
                        return type == int.class ? (Object) 0 : (Object) 0L;
                    }
                    return type == Map.class ? new HashMap<>() : null;
                }));
        OnlineStatusManager.getInstance().reset();
    }

    @After
    public void tearDown() {
        OnlineStatusManager.getInstance().reset();
        server.stop(0);
        AppBusinessProxy.setDataStore(null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void theSubscribedPlayersStatusesReachTheListenerOnceForTheSameSet() throws Exception {
        List<List<UserOnlineStatus>> heard = new CopyOnWriteArrayList<>();
        HashSet<String> uids = new HashSet<>(Arrays.asList("a", "b", "c"));
        OnlineStatusManager.getInstance().subscribe(uids, heard::add);
        await(() -> !heard.isEmpty());

        assertEquals(1, queries.size());
        assertEquals(3, queries.get(0).split("&").length);
        assertTrue(queries.get(0).contains("uidSet=a"));
        Map<String, OnlineStatusEnum> byUid = new HashMap<>();
        for (UserOnlineStatus status : heard.get(0)) {
            byUid.put(status.uid, status.onlineStatus);
        }
        assertEquals(OnlineStatusEnum.ONLINE, byUid.get("a"));
        assertEquals(OnlineStatusEnum.OFFLINE, byUid.get("b"));
        assertEquals(OnlineStatusEnum.UNKNOW, byUid.get("c"));

        OnlineStatusManager.getInstance().subscribe(new HashSet<>(uids), heard::add);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, queries.size());
    }
}
