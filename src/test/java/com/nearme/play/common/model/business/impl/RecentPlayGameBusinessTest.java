package com.nearme.play.common.model.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.gamelist.req.UploadReq;
import com.heytap.instant.game.web.proto.gamelist.rsp.UploadRsp;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.UrlProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import app.account.UserSession;
import app.battle.result.RecentPlayGame;
import app.battle.result.RecentPlayGame2;
import app.cache.InstanceFactory;
import app.callback5.TwoArgCallback;
import app.codec.ProtoSerializer;
import app.db.dao.RecentPlayDao;
import app.host2.ServiceHostController;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import app.stat2.ExposureReporterTest;
import app.view.GameRepository;
import game.SettingsDao;
import game.callback.FriendListApi;
import game.launch2.GamePlayRecord;
import game.launch2.RecentPlayGameItem;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class RecentPlayGameBusinessTest {

    private static final long DAY = 24L * 3600 * 1000;

    private final TestScheduler timers = new TestScheduler();
    private final Map<String, GameInfo> games = new HashMap<>();
    private final List<String> fetched = new CopyOnWriteArrayList<>();
    private final Map<String, RecentPlayGame2> snapshots = new HashMap<>();
    private final List<RecentPlayGame> legacy = new CopyOnWriteArrayList<>();
    private TwoArgCallback<String, List<RecentPlayGameItem>> serverReplies;
    private HttpServer server;
    private final UrlProvider urls = AppBusinessProxy.getUrlProvider();

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Function<Object[], Object> answer = answers.get(method.getName());
                    if (answer != null) {
                        return answer.apply(args);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }

    @SuppressWarnings("unchecked")
    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());

        // the database's recent-play rows, held in memory
        Map<String, Function<Object[], Object>> rows = new HashMap<>();
        rows.put("insert", args -> snapshots.put(((RecentPlayGame2) args[0]).getOwnId(), (RecentPlayGame2) args[0]));
        rows.put("findV2ByOwnId", args -> snapshots.get(args[0]));
        rows.put("findAllByOwnId", args -> new ArrayList<>(legacy));
        rows.put("deleteAll", args -> {
            legacy.clear();
            return null;
        });
        SettingsDao settings = new SettingsDao(fake(RecentPlayDao.class, rows));
        RequiredServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> clazz) {
                return clazz == SettingsDao.class ? clazz.cast(settings) : null;
            }
        });

        User user = new User();
        user.setId("me");
        Map<String, Function<Object[], Object>> friends = new HashMap<>();
        friends.put("fetchFriendList", args -> fetched.add((String) args[0]));
        friends.put("fetchFriendGames", args -> serverReplies = (TwoArgCallback<String, List<RecentPlayGameItem>>) args[0]);
        FriendListApi friendListApi = fake(FriendListApi.class, friends);
        Map<String, Function<Object[], Object>> host = new HashMap<>();
        host.put("getService", args -> args[0] == FriendListApi.class ? friendListApi : null);
        Map<String, Function<Object[], Object>> session = new HashMap<>();
        session.put("getUser", args -> user);
        Map<String, Function<Object[], Object>> repository = new HashMap<>();
        repository.put("getGameInfo", args -> games.get(args[0]));
        repository.put("updateGameList", args -> {
            for (GameInfo info : (List<GameInfo>) args[0]) {
                games.put(info.getPkgName(), info);
            }
            return null;
        });
        Map<Class<?>, Object> services = new HashMap<>();
        services.put(ServiceHostController.class, fake(ServiceHostController.class, host));
        services.put(UserSession.class, fake(UserSession.class, session));
        services.put(GameRepository.class, fake(GameRepository.class, repository));
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> clazz) {
                return clazz.cast(services.get(clazz));
            }
        });
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
            AppBusinessProxy.setUrlProvider(urls);
            AppBusinessProxy.setDataStore(null);
        }
        ServiceHolder.setFactory(null);
        RequiredServiceHolder.setFactory(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private GameInfo game(String pkg, int playType) {
        GameInfo info = new GameInfo();
        info.setPkgName(pkg);
        info.setPlayType(playType);
        games.put(pkg, info);
        return info;
    }

    private static GamePlayRecord record(String pkg, int plays, long lastPlayTime) {
        GamePlayRecord record = new GamePlayRecord();
        record.pkgName = pkg;
        record.totalPlayTimes = plays;
        record.lastPlayTime = lastPlayTime;
        return record;
    }

    private static RecentPlayGameItem item(GamePlayRecord record, GameInfo info) {
        RecentPlayGameItem item = new RecentPlayGameItem();
        item.setRecentPlayGame(record);
        item.setGameInfo(info);
        return item;
    }

    private static List<String> pkgs(List<RecentPlayGameItem> items) {
        List<String> names = new ArrayList<>();
        for (RecentPlayGameItem item : items) {
            names.add(item.getRecentPlayGame().pkgName);
        }
        return names;
    }

    private RecentPlayGameBusiness business() {
        RecentPlayGameBusiness business = new RecentPlayGameBusiness();
        business.init(RuntimeEnvironment.getApplication());
        return business;
    }

    @Test
    public void theServersListIsShownFrequentAndFreshGamesFirstAndAPlayIsCountedAndSaved() {
        long now = System.currentTimeMillis();
        RecentPlayGame2 stale = new RecentPlayGame2();
        stale.setOwnId("me");
        stale.setData(JsonHelper.toJsonDefault(Arrays.asList(record("com.stale", 1, now))));
        snapshots.put("me", stale);
        RecentPlayGameBusiness business = business();
        business.clearAll();
        assertEquals(Arrays.asList("me"), fetched);
        assertNull(business.getMessages());

        GameInfo unknown = new GameInfo();
        unknown.setPkgName("com.new");
        serverReplies.invoke("me", Arrays.asList(
                item(record("com.rare", 3, now - 2 * DAY), game("com.rare", 1)),
                item(record("com.often", 12, now - 3 * DAY), game("com.often", 1)),
                item(record("com.fresh", 1, now - 3600_000), game("com.fresh", 1)),
                item(record("com.new", 2, now - 7200_000), unknown)));
        // a game the repository lacked is added to it and listed
        assertEquals(Arrays.asList("com.fresh", "com.new", "com.often", "com.rare"), pkgs(business.getMessages()));
        // the fallback to the saved list does not replace an answer
        timers.advanceTimeBy(5, TimeUnit.SECONDS);
        assertEquals(4, business.getMessages().size());

        business.updateUnreadCount("com.rare", 1);
        business.updateUnreadCount("com.rare", 2);
        List<RecentPlayGameItem> items = business.getMessages();
        assertEquals("com.rare", items.get(0).getRecentPlayGame().pkgName);
        GamePlayRecord rare = items.get(0).getRecentPlayGame();
        assertEquals(5, rare.totalPlayTimes);
        assertEquals(1, rare.winningTimes);
        assertEquals(1, rare.lostTimes);
        assertTrue(snapshots.get("me").getData().contains("com.rare"));
    }

    @Test
    public void anotherPlayersListGoesToItsCallbackCutToTenAndWithoutAnAnswerTheSavedListIsShown() {
        RecentPlayGameBusiness business = business();
        List<List<RecentPlayGameItem>> received = new ArrayList<>();
        business.loadMessages("friend", new FutureCallback<List<RecentPlayGameItem>>() {
            @Override
            public void onSuccess(List<RecentPlayGameItem> result) {
                received.add(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        List<RecentPlayGameItem> twelve = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            twelve.add(item(record("com.g" + i, 1, 0), game("com.g" + i, 1)));
        }
        serverReplies.invoke("friend", twelve);
        assertEquals(Arrays.asList("friend"), fetched);
        assertEquals(10, received.get(0).size());
        // own list untouched
        assertNull(business.getMessages());

        RecentPlayGame2 saved = new RecentPlayGame2();
        saved.setOwnId("me");
        saved.setData(JsonHelper.toJsonDefault(Arrays.asList(record("com.g1", 4, System.currentTimeMillis()))));
        snapshots.put("me", saved);
        business.clearAll();
        timers.advanceTimeBy(4, TimeUnit.SECONDS);
        assertNull(business.getMessages());
        timers.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("com.g1"), pkgs(business.getMessages()));
        assertEquals(4, business.getMessages().get(0).getRecentPlayGame().totalPlayTimes);
    }

    @Test
    public void aFailedAnswerShowsTheSavedList() {
        RecentPlayGame2 saved = new RecentPlayGame2();
        saved.setOwnId("me");
        saved.setData(JsonHelper.toJsonDefault(Arrays.asList(record("com.saved", 2, System.currentTimeMillis()))));
        snapshots.put("me", saved);
        game("com.saved", 1);
        RecentPlayGameBusiness business = business();
        business.clearAll();

        // the server answers the own list with a failure code: no list
        serverReplies.invoke("me", null);
        assertEquals(Arrays.asList("com.saved"), pkgs(business.getMessages()));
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
    public void legacyRowsAreConvertedAndTheSinglePlayerOnesUploadedBeforeTheServerIsAsked() throws Exception {
        List<UploadReq> uploads = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gamelist/upload", exchange -> {
            uploads.add(ProtoSerializer.deserialize(exchange.getRequestBody().readAllBytes(), UploadReq.class));
            UploadRsp rsp = new UploadRsp();
            rsp.setUploadResult(true);
            byte[] body = ProtoSerializer.serialize(rsp);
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
        game("com.solo", 1);
        game("com.team", 2);
        for (String pkg : Arrays.asList("com.solo", "com.team")) {
            RecentPlayGame row = new RecentPlayGame();
            row.setOwnerId("me");
            row.setPkgName(pkg);
            row.setTotalPlayTimes(3);
            row.setLastPlayTime(new Date(5000L));
            legacy.add(row);
        }
        RecentPlayGameBusiness business = business();

        business.clearAll();
        await(() -> legacy.isEmpty() && fetched.size() == 1);

        assertEquals("me", uploads.get(0).getUid());
        assertEquals(Arrays.asList("com.solo:3:5000"), uploads.get(0).getUploadInfos());
        // both rows are kept in the new form, every legacy play counted as a win
        String data = snapshots.get("me").getData();
        assertTrue(data, data.contains("com.solo") && data.contains("com.team"));
        assertTrue(data, data.contains("\"winningTimes\":3"));
        assertEquals(Arrays.asList("me"), fetched);
    }
}
