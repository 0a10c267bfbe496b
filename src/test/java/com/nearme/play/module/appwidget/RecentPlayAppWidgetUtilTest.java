package com.nearme.play.module.appwidget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.cache.InstanceFactory;
import app.gamedownload.ApkGameInstallRecordDao;
import app.gamedownload.ApkGameInstallRecordRepository;
import app.gamedownload.GameLoadInfoDao;
import app.gamedownload.GamesDownloadRepository;
import app.instance.RequiredServiceHolder;
import app.stat2.StatAgentTest;
import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class RecentPlayAppWidgetUtilTest {

    /** The host's widget provider for the placed widget (the app's provider builds on App). */
    public static class HostProvider extends AppWidgetProvider {
    }

    private HttpServer server;
    private volatile String query;

    @SuppressWarnings("unchecked")
    private static <T> T emptyDao(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
    }

    @Before
    public void setUp() {
        // the download store the game converter looks games up in, as the app registers it
        RequiredServiceHolder.setFactory(new InstanceFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T create(Class<T> key) {
                if (key == GamesDownloadRepository.class) {
                    return (T) new GamesDownloadRepository(emptyDao(GameLoadInfoDao.class));
                }
                if (key == ApkGameInstallRecordRepository.class) {
                    return (T) new ApkGameInstallRecordRepository(emptyDao(ApkGameInstallRecordDao.class));
                }
                return null;
            }
        });
        PreferenceHelper.getDefaultPreference().putValue(RecentPlayAppWidgetUtil.KEY_LOCAL_GAMES, "");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        AppBusinessProxy.setDataStore(null);
    }

    private static com.heytap.instant.game.web.proto.card.GameDto protoGame(String pkg, String name) {
        com.heytap.instant.game.web.proto.card.GameDto game = new com.heytap.instant.game.web.proto.card.GameDto();
        game.setPkgName(pkg);
        game.setName(name);
        game.setAppId(7L);
        return game;
    }

    private void serve(Response<?> response) throws Exception {
        byte[] body = new ProtostuffCodec().toByteArray(response);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            query = URLDecoder.decode(String.valueOf(exchange.getRequestURI().getRawQuery()), "UTF-8");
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

    private static List<GameDto> request() throws InterruptedException {
        AtomicReference<List<GameDto>> got = new AtomicReference<>();
        RecentPlayAppWidgetUtil.requestWidgetGames(games -> {
            got.set(new ArrayList<>(games));
            return Unit.INSTANCE;
        });
        long deadline = System.currentTimeMillis() + 10000;
        while (got.get() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return got.get();
    }

    private static List<String> names(List<GameDto> games) {
        List<String> names = new ArrayList<>();
        for (GameDto game : games) {
            names.add(game.getGameInfo().getDisplayName());
        }
        return names;
    }

    @Test
    public void recentGamesAreAskedForKeptAndHandedOnAndTheKeptOnesServeWhenTheServerFails() throws Exception {
        GameCardDto card = new GameCardDto();
        card.setGames(Arrays.asList(protoGame("pkg.a", "A"), protoGame("pkg.b", "B")));
        PageDto<Object> page = new PageDto<>();
        page.setCardDtos(new ArrayList<>(Arrays.asList(card)));
        Response<PageDto<Object>> response = new Response<>("200", "ok");
        response.setData(page);
        serve(response);

        List<GameDto> games = request();
        assertNotNull(games);
        assertEquals(Arrays.asList("A", "B"), names(games));
        assertTrue(query, query.contains("type=25"));
        assertTrue(query, query.contains("size=30"));

        // the server now answers with no game card: the games kept from the last answer serve
        server.stop(0);
        serve(new Response<>("200", "ok"));
        List<GameDto> kept = request();
        assertEquals(Arrays.asList("A", "B"), names(kept));
        assertEquals("pkg.b", kept.get(1).getGameInfo().getPkgName());
        assertEquals(Long.valueOf(7L), kept.get(1).getGameInfo().getAppid());
    }

    private static GameDto game(String pkg, String name) {
        GameInfo info = new GameInfo();
        if (pkg != null) {
            info.setPkgName(pkg);
        }
        info.setDisplayName(name);
        GameDto game = new GameDto();
        game.setGameInfo(info);
        return game;
    }

    @Test
    public void theWidgetShowsThreeGamesAsRowsTheNextAsMoreIconsAndEachRowOpensItsGame() {
        Application app = BaseApp.getSharedBaseApp();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadow = shadowOf(manager);
        int id = shadow.createWidget(HostProvider.class, R.layout.recent_play_app_widget);

        // a game without package and a repeated package are left out
        List<GameDto> games = Arrays.asList(game("p1", "One"), game(null, "NoPkg"), game("p1", "Again"),
                game("p2", "Two"), game("p3", "Three"), game("p4", "Four"));
        RecentPlayAppWidgetUtil.loadIconsAndUpdate(app, manager, new int[]{id}, games);
        View view = shadow.getViewFor(id);

        assertEquals("One", ((TextView) view.findViewById(R.id.widget_game_name_0)).getText().toString());
        assertEquals("Two", ((TextView) view.findViewById(R.id.widget_game_name_1)).getText().toString());
        assertEquals("Three", ((TextView) view.findViewById(R.id.widget_game_name_2)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.widget_more_icon_0).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.widget_more_icon_1).getVisibility());

        view.findViewById(R.id.widget_game_row_1).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.nearme.play.module.appwidget.RecentPlayAppWidgetGameTransferActivity",
                started.getComponent().getClassName());
        String link = started.getData().toString();
        assertTrue(link, link.startsWith("oaps://qg/game?"));
        assertTrue(link, link.contains("pkgName=p2"));
        assertTrue(link, link.contains("pos=1"));

        view.findViewById(R.id.widget_more).performClick();
        assertEquals("oaps://qg/my/games", shadowOf(app).getNextStartedActivity().getData().toString());

        // fewer games: the empty rows are hidden
        RecentPlayAppWidgetUtil.loadIconsAndUpdate(app, manager, new int[]{id}, Arrays.asList(game("p9", "Nine")));
        view = shadow.getViewFor(id);
        assertEquals(View.VISIBLE, view.findViewById(R.id.widget_game_row_0).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.widget_game_row_1).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.widget_more_icon_0).getVisibility());
    }
}
