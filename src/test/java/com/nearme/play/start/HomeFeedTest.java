package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModulePageRsp;
import com.heytap.instant.game.web.proto.module.ModuleRsp;
import com.nearme.play.module.main.LauncherActivity;
import com.nearme.play.module.main.MainActivity;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.UrlProvider;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.launcher.PermissionHelper2;

/**
 * The home feed from the start: after the consent of a first start the app asks the server for the home page
 * (the preload task), and the home list shows the server's card of games, each game by its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.FreshApp.class)
public class HomeFeedTest {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final List<String> asked = new ArrayList<>();
    private HttpServer server;
    private UrlProvider host;

    @Before
    public void setUp() throws Exception {
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        TestSetup.signOut();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body = exchange.getRequestURI().getPath().equals("/gamelist/module/scene/query")
                    ? new ProtostuffCodec().toByteArray(Response.success(homeModule())) : new byte[0];
            exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        host = AppBusinessProxy.getUrlProvider();
        AppBusinessProxy.setUrlProvider(() -> "http://127.0.0.1:" + server.getAddress().getPort());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        AppBusinessProxy.setUrlProvider(host);
        server.stop(0);
    }

    @Test
    public void aFirstStartShowsTheServersGamesOnTheHomeFeed() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launch);
        started.add(launcher);
        launcher.setup();
        TestSetup.await(() -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next);
        started.add(main);
        main.setup();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        List<String> shown = new ArrayList<>();
        TestSetup.await(() -> {
            shown.clear();
            texts(main.get().findViewById(com.nearme.play.R.id.rv_home), shown);
            return shown.contains("Lane Racer");
        });
        assertEquals(Collections.singletonList("/gamelist/module/scene/query"),
                asked.stream().filter(p -> p.contains("scene")).distinct().collect(java.util.stream.Collectors.toList()));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Action", "Rooftop Runner", "Lane Racer")));
    }

    /** The home module: its first page holds one card of two games. */
    private static ModuleRsp homeModule() {
        List<GameDto> games = new ArrayList<>();
        for (String name : new String[]{"Rooftop Runner", "Lane Racer"}) {
            GameDto game = new GameDto();
            game.setName(name);
            game.setPkgName("com.example." + name.replace(" ", "").toLowerCase());
            games.add(game);
        }
        GameCardDto card = new GameCardDto();
        card.setCode(37);
        card.setCardId(2L);
        card.setTitle("Action");
        card.setShowRowSize(2);
        card.setShowCount(2);
        card.setGames(games);
        PageDto<BaseCardDto> page = new PageDto<>();
        page.setCardDtos(Collections.<BaseCardDto>singletonList(card));
        page.setEnd(true);
        ModulePageRsp pageRsp = new ModulePageRsp();
        pageRsp.setPageId(100004);
        pageRsp.setBaseCardDto(page);
        ModuleItemRsp module = new ModuleItemRsp();
        module.setId(1);
        module.setModulePageRsps(Collections.singletonList(pageRsp));
        ModuleRsp rsp = new ModuleRsp();
        rsp.setModuleItemRspList(Collections.singletonList(module));
        return rsp;
    }

    private static void texts(View view, List<String> into) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Runs the app's main-thread work of the next half second (its delayed work). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
    }
}
