package com.nearme.play.common.model.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.gamelist.req.GameOnlineCountReq;
import com.heytap.instant.game.web.proto.gamelist.req.GameReq;
import com.heytap.instant.game.web.proto.gamelist.rsp.BattleGameRsp;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.gamelist.rsp.GameOnlineCountRsp;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.UrlProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.cache.InstanceFactory;
import app.codec.ProtoSerializer;
import app.db.dao.GameInfoDao;
import app.gamecache.GamePageCache;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import app.stat2.ExposureReporterTest;
import game.GameInfoRepository;
import game.data.GameInvitationList;

/** The game repository's server jobs, sent through the app's network layer to a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class GameResourceBusinessTest {

    private HttpServer server;
    private final UrlProvider urls = AppBusinessProxy.getUrlProvider();
    private final Map<String, Object> answers = new HashMap<>();
    private final List<Object> received = new CopyOnWriteArrayList<>();
    private GameResourceBusiness business;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gamelist/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] request = exchange.getRequestBody().readAllBytes();
            if (path.endsWith("/game")) {
                received.add(ProtoSerializer.deserialize(request, GameReq.class));
            } else if (path.endsWith("/gameOnline")) {
                received.add(ProtoSerializer.deserialize(request, GameOnlineCountReq.class));
            } else {
                received.add(path);
            }
            Object answer = answers.get(path);
            byte[] body = answer == null ? new byte[0] : ProtoSerializer.serialize(answer);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
            if (answer != null) {
                exchange.getResponseBody().write(body);
            }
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
        // the cache's stored rows: nothing to remove in these tests
        GameInfoDao rows = (GameInfoDao) Proxy.newProxyInstance(GameInfoDao.class.getClassLoader(),
                new Class<?>[]{GameInfoDao.class}, (proxy, method, args) -> null);
        RequiredServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> clazz) {
                return clazz == GameInfoRepository.class ? clazz.cast(new GameInfoRepository(rows)) : null;
            }
        });
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> clazz) {
                return null;
            }
        });
        // the process-wide game cache starts empty here and is dropped again after
        ReflectionHelpers.setStaticField(GamePageCache.class, "instance", null);
        business = new GameResourceBusiness();
    }

    @After
    public void tearDown() {
        EventBus2.unregister(business);
        server.stop(0);
        AppBusinessProxy.setUrlProvider(urls);
        AppBusinessProxy.setDataStore(null);
        ServiceHolder.setFactory(null);
        RequiredServiceHolder.setFactory(null);
        ReflectionHelpers.setStaticField(GamePageCache.class, "instance", null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Game game(String pkg, String name) {
        Game game = new Game();
        game.setPkgName(pkg);
        game.setName(name);
        game.setAppId(7L);
        return game;
    }

    private static GameInfo info(String pkg, long players) {
        GameInfo info = new GameInfo();
        info.setPkgName(pkg);
        info.setPlayerCount(players);
        return info;
    }

    @Test
    public void aGameComesFromTheCacheElseFromTheServerWhichThenCachesIt() throws Exception {
        business.updateGame(info("com.cached", 1));
        List<GameInfo> got = new CopyOnWriteArrayList<>();
        business.getGameObservable("com.cached").subscribe(got::add);
        await(() -> got.size() == 1);
        assertEquals("com.cached", got.get(0).getPkgName());
        assertTrue(received.isEmpty());

        answers.put("/gamelist/game", game("com.fetched", "Fetched"));
        business.getGameObservable("com.fetched").subscribe(got::add);
        await(() -> got.size() == 2);
        assertEquals("Fetched", got.get(1).getDisplayName());
        assertEquals("com.fetched", ((GameReq) received.get(0)).getPkgName());
        assertSame(got.get(1), business.getGameInfo("com.fetched"));
    }

    @Test
    public void aGameTheServerFailsToSendEndsTheStreamWithAnError() throws Exception {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        business.getGameObservable("com.missing").subscribe(info -> { }, errors::add);
        await(() -> errors.size() == 1);
        assertEquals("com.missing", ((GameReq) received.get(0)).getPkgName());
    }

    @Test
    public void onlineCountsOfTheCachedGamesAreFetchedAndWrittenBack() throws Exception {
        business.updateGameList(new ArrayList<>(Arrays.asList(info("com.a", 1), info("com.b", 2), info("com.c", 3))));
        GameOnlineCountRsp counts = new GameOnlineCountRsp();
        Map<String, Long> result = new HashMap<>();
        result.put("com.a", 42L);
        result.put("com.b", null);
        counts.setResult(result);
        answers.put("/gamelist/gameOnline", counts);

        business.refreshGames();
        await(() -> business.getGameInfo("com.a").getPlayerCount() == 42L);

        List<String> asked = new ArrayList<>(((GameOnlineCountReq) received.get(0)).getPkgNames());
        asked.sort(null);
        assertEquals(Arrays.asList("com.a", "com.b", "com.c"), asked);
        // a game the server counts without a number has none; one it leaves out keeps its count
        assertEquals(Long.valueOf(0), business.getGameInfo("com.b").getPlayerCount());
        assertEquals(Long.valueOf(3), business.getGameInfo("com.c").getPlayerCount());
    }

    @Test
    public void theInvitationGamesListIsFetchedCachedAndHandedOn() throws Exception {
        BattleGameRsp battle = new BattleGameRsp();
        battle.setGames(Arrays.asList(game("com.duel", "Duel"), game("com.race", "Race")));
        answers.put("/gamelist/game/battle", battle);
        List<GameInvitationList> lists = new CopyOnWriteArrayList<>();

        business.loadTopGames(new FutureCallback<GameInvitationList>() {
            @Override
            public void onSuccess(GameInvitationList list) {
                lists.add(list);
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        await(() -> !lists.isEmpty());

        assertEquals(2, lists.get(0).getGameList().size());
        assertSame(lists.get(0), GamePageCache.getInstance(BaseApp.getSharedBaseApp()).getGameListData());
        assertEquals("Race", business.getGameInfo("com.race").getDisplayName());
    }
}
