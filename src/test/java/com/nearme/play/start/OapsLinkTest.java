package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nearme.play.card.impl.R;
import com.nearme.play.common.widget.tab.CDOColorNavigationView;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.main.LauncherActivity;
import com.nearme.play.module.main.MainActivity;
import com.nearme.play.module.main.MainTabNavigator;
import com.nearme.play.module.game.RelaxationActivity;
import com.nearme.play.module.main.home.HomeFragment;
import com.nearme.play.module.main.oneclickgame.OneClickAndLaunchGameActivity;
import com.nearme.play.module.recommend.SingleDayRecommendComponentActivity;
import com.nearme.widget.Online;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.feature.game.internal.controller.GameStartHelper;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.FeedbackTimeRecorder;
import com.oplus.play.middleware.comp.common.util.TodayGamePlayTimesUtil;
import com.oplus.play.middleware.comp.common.util.TodayGameTimeUtil;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.UrlProvider;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.game2.OneClickGameManager;
import app.instance.ServiceHolder;
import app.launcher.PermissionHelper2;
import app.view.GameRepository;
import game.launch2.GameStartResult;
import buoy.BuoyState;
import buoy.FloatTagManager;
import preload.PreloadManager;
import server.AppServer;
import server.ServerData;

/**
 * Starts after consent was given: a plain one shows the home page that the start-up preload built; an
 * oaps://qg/ link given to the launcher: the launcher hands a page link to the
 * main screen, whose external-link handling routes it through the app's own router to its target, and
 * routes a game link itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OapsLinkTest.ConsentedApp.class)
public class OapsLinkTest {

    /** A new process of the app after consent was given on an earlier start, stored as the consent statement stores it. */
    public static class ConsentedApp extends AppStartTest.FreshApp {
        @Override
        public void onCreate() {
            PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), true);
            super.onCreate();
        }
    }

    /** Where today's play time is stored. */
    private static final String PLAY_TIME_KEY = "TODAY_GAME_TIME_INFO";

    /** The screens a test started: closed after it, so that their timers don't run into later tests. */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** The server stand-ins a test started, and the app's host before. */
    private final List<AppServer> servers = new ArrayList<>();
    private final UrlProvider host = AppBusinessProxy.getUrlProvider();

    /** No main tab remembered yet, as in a new process. */
    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(MainTabNavigator.class, "instance", null);
    }

    @After
    public void tearDown() {
        for (AppServer server : servers) {
            server.stop();
            AppBusinessProxy.setUrlProvider(host);
        }
        servers.clear();
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        // the process-wide bus, the remembered main tab, the consent and the set-up it let run, and the
        // network, as a new process finds them
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(MainTabNavigator.class, "instance", null);
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        BaseApp.setSystemSetup(false);
        Online.set(RuntimeEnvironment.getApplication(), false);
        // a game start counts today's plays, times its session and today's play time, and keeps its time;
        // the next test finds them unread, no session running, and may start a game at once
        ReflectionHelpers.setStaticField(TodayGamePlayTimesUtil.class, "cachedInfo", null);
        ReflectionHelpers.setStaticField(TodayGameTimeUtil.class, "cachedInfo", null);
        ReflectionHelpers.setStaticField(TodayGameTimeUtil.class, "startTime", 0L);
        MMKV.mmkvWithID("quickgame.pref", MMKV.MULTI_PROCESS_MODE).remove(PLAY_TIME_KEY);
        FeedbackTimeRecorder.obtain().start(null);
        FeedbackTimeRecorder.obtain().stop();
        GameStartHelper.setLastLaunchTime(0);
    }

    @Test
    public void aRankLinkOpensTheMainScreenOnTheRankTab() throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("oaps://qg/rank"));
        // the manifest gives such links to the launcher
        assertEquals(LauncherActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        MainActivity main = mainFrom(link);

        CDOColorNavigationView tabs = main.findViewById(R.id.navigation_view);
        assertNotNull(tabs);
        // the tab of the rank page (anchor 101), not the first tab a plain start shows
        int rankTab = TabManager.Companion.getInstance().getTabAndExpIds(101)[0];
        assertNotEquals(TabManager.Companion.getInstance().getFirstTabId(), rankTab);
        assertEquals(String.valueOf(rankTab), tabs.getCurrentTabTag());
    }

    /** A plain start: the home page shows the page the start-up preload built, its list the one the preloaded cards fill. */
    @Test
    public void aPlainStartShowsTheHomePageThePreloadBuilt() throws InterruptedException {
        PreloadManager preload = PreloadManager.getInstance(RuntimeEnvironment.getApplication());
        View preloaded = preload.getRootView();
        assertNotNull(preloaded);
        MainActivity main = mainFrom(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));

        // the first tab's page group, its first page the home page
        Fragment group = ((CDOColorNavigationView) main.findViewById(R.id.navigation_view)).getCurrentFragment();
        Fragment home = group.getChildFragmentManager().getFragments().get(0);
        assertTrue(home instanceof HomeFragment);
        assertSame(preloaded, home.getView());
        assertSame(preload.getPresenter().getRecyclerView(), preloaded.findViewById(R.id.rv_home));
    }

    /**
     * A game started from the main screen is timed until the player is back there: the prompts shown then
     * read that session and its game, and it adds to today's play time, which is stored.
     */
    @Test
    public void aGameStartedFromTheMainScreenIsTimedUntilThePlayerIsBack() throws InterruptedException {
        Online.set(RuntimeEnvironment.getApplication(), true);
        MainActivity main = mainFrom(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ActivityController<? extends Activity> screen = started.get(started.size() - 1);
        int playedToday = TodayGameTimeUtil.INSTANCE.getTodayGameTime();
        GameInfo game = instantGame();

        long left = System.currentTimeMillis();
        assertEquals(GameStartResult.RESULT_3, GameStartHelper.startGame(main, game));
        screen.pause().stop();
        Thread.sleep(1100);
        screen.restart().start().resume();
        long away = (System.currentTimeMillis() - left) / 1000;

        long session = FeedbackTimeRecorder.obtain().getElapsedSeconds();
        assertTrue(session >= 1 && session <= away);
        assertSame(game, FeedbackTimeRecorder.obtain().getGameInfo());
        int played = TodayGameTimeUtil.INSTANCE.getTodayGameTime();
        assertTrue(played >= playedToday + 1);
        // stored from a worker thread
        MMKV store = MMKV.mmkvWithID("quickgame.pref", MMKV.MULTI_PROCESS_MODE);
        TestSetup.awaitOffMain(() -> String.valueOf(store.getString(PLAY_TIME_KEY, null)).contains("\"gameTime\":" + played));
        assertTrue(store.getString(PLAY_TIME_KEY, null).contains("\"gameTime\":" + played));
    }

    /** A game link with a package name starts the game from the launcher, which stays open meanwhile. */
    @Test
    public void aGameLinkStartsTheGame() throws InterruptedException {
        GameInfo game = instantGame();
        // a game the app knows already, on a device that is online
        ServiceHolder.getInstance(GameRepository.class).onGameChanged(game);
        Online.set(RuntimeEnvironment.getApplication(), true);

        Intent link = new Intent().putExtra("oapsurl", "oaps://qg/game?pkgName=com.example.instantgame");
        Activity launcher = start(Robolectric.buildActivity(LauncherActivity.class, link)).setup().get();

        Intent start = nextStarted(launcher);
        assertNotNull(start);
        assertEquals("oaps://instant/game", start.getData().getScheme() + "://" + start.getData().getHost() + start.getData().getPath());
        assertEquals("com.example.instantgame", start.getData().getQueryParameter("pkg"));
        assertFalse(launcher.isFinishing());
    }

    /**
     * A game link of a package the app doesn't know yet (a push, the desktop, a widget): the app asks the server for
     * the package's game and starts it, the H5 game the server serves.
     */
    @Test
    public void aGameLinkOfAPackageTheAppDoesNotKnowStartsTheServersGame() throws Exception {
        AppServer server = serve();
        Online.set(RuntimeEnvironment.getApplication(), true);

        Intent link = new Intent().putExtra("oapsurl", "oaps://qg/game?pkgName=com.example.game.runner");
        Activity launcher = start(Robolectric.buildActivity(LauncherActivity.class, link)).setup().get();

        Intent game = nextStarted(launcher);
        assertNotNull(game);
        assertEquals(RelaxationActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("com.example.game.runner", game.getStringExtra("gameId"));
        // the game's screen, on a set-up system (as the running app has)
        BaseApp.setSystemSetup(true);
        RelaxationActivity page = start(Robolectric.buildActivity(RelaxationActivity.class, game)).setup().get();
        WebView view = webView(page.getWindow().getDecorView());
        TestSetup.await(() -> shadowOf(view).getLastLoadedUrl() != null);
        assertEquals(server.getUrl() + "/h5/com.example.game.runner/index.html", shadowOf(view).getLastLoadedUrl());
    }

    /**
     * The home page's random-play entry shows with the server's random-play games, and the random-play link then
     * starts one of them.
     */
    @Test
    public void theHomesRandomPlayEntryGetsTheServersGamesAndItsLinkStartsOne() throws Exception {
        AppServer server = serve();
        Online.set(RuntimeEnvironment.getApplication(), true);
        // the buoy skips a home resume within 1 s of the last one, which an earlier test may have made
        ReflectionHelpers.setStaticField(FloatTagManager.class, "lastResumeTime", 0L);
        MainActivity main = mainFrom(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        View entry = main.findViewById(R.id.rl_random_play);
        TestSetup.await(() -> entry.isShown() && randomPlayGames() > 0);
        assertTrue(entry.isShown());
        // the first game's preload, asked on the entry's worker as the games came, starts no screen of its own
        ThreadPoolExecutor preloads = ReflectionHelpers.getField(FloatTagManager.INSTANCE.getCurrentTag().getDisplayPolicy(), "executor");
        TestSetup.awaitOffMain(() -> preloads.getCompletedTaskCount() > 0);
        assertNull(shadowOf(main).getNextStartedActivity());

        JumpRouter.jumpWithTraceId(main, "oaps://qg/OneClickGame", null);
        Intent oneClick = shadowOf(main).getNextStartedActivity();
        assertEquals(OneClickAndLaunchGameActivity.class.getName(), oneClick.getComponent().getClassName());
        Activity card = start(Robolectric.buildActivity(OneClickAndLaunchGameActivity.class, oneClick)).setup().get();
        Intent game = nextStarted(card);

        assertNotNull(game);
        assertEquals(RelaxationActivity.class.getName(), game.getComponent().getClassName());
        List<String> offered = new ArrayList<>();
        for (ServerData.Game each : server.data.gamesOf(server.data.randomPlayCategory)) {
            offered.add(each.pkgName);
        }
        assertTrue(offered.contains(game.getStringExtra("gameId")));
    }

    /** The random-play card's close button closes the card, and the game the card was about to start isn't started. */
    @Test
    public void theRandomPlayCardsCloseButtonClosesItWithoutStartingAGame() throws Exception {
        serve();
        Online.set(RuntimeEnvironment.getApplication(), true);
        ReflectionHelpers.setStaticField(FloatTagManager.class, "lastResumeTime", 0L);
        MainActivity main = mainFrom(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        View entry = main.findViewById(R.id.rl_random_play);
        TestSetup.await(() -> entry.isShown() && randomPlayGames() > 0);
        JumpRouter.jumpWithTraceId(main, "oaps://qg/OneClickGame", null);
        ActivityController<OneClickAndLaunchGameActivity> opened = start(Robolectric.buildActivity(
                OneClickAndLaunchGameActivity.class, shadowOf(main).getNextStartedActivity()));
        Activity card = opened.create().start().postCreate(null).resume().get();

        // closed as the card starts turning; it starts its game about 1.9 s in unless closed
        card.findViewById(R.id.iv_close).performClick();
        opened.visible();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        assertTrue(card.isFinishing());
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    /** A daily pick's snippet link opens the snippet page with the server's snippet: its title and text, and its game to play. */
    @Test
    public void aSnippetLinkShowsTheServersSnippetAndItsGameToPlay() throws Exception {
        AppServer server = serve();
        Online.set(RuntimeEnvironment.getApplication(), true);
        BaseApp.setSystemSetup(true);
        Activity host = start(Robolectric.buildActivity(Activity.class)).setup().get();

        JumpRouter.jumpWithTraceId(host, "oaps://qg/dynamic/snippet?id=1&type=1", null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SingleDayRecommendComponentActivity.class.getName(), started.getComponent().getClassName());
        Activity page = start(Robolectric.buildActivity(SingleDayRecommendComponentActivity.class, started)).setup().get();
        String[] snippet = server.data.snippets.get(0);
        List<String> shown = new ArrayList<>();
        TestSetup.await(() -> {
            shown.clear();
            texts(page.getWindow().getDecorView(), shown);
            return shown.contains(snippet[3]);
        });

        assertTrue(shown.toString(), shown.contains(snippet[2]));
        assertTrue(shown.toString(), shown.contains(snippet[3]));
        // its game's card, with the play button
        TextView name = page.findViewById(R.id.tv_game_name);
        assertEquals(server.data.game(Long.parseLong(snippet[1])).name, name.getText().toString());
        assertTrue(page.findViewById(R.id.btn_card_button).isShown());
    }

    /** The server stand-in on data.txt, which the app asks; stopped after the test. */
    private AppServer serve() throws Exception {
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        AppServer server = AppServer.start(data);
        servers.add(server);
        AppBusinessProxy.setUrlProvider(server::getUrl);
        return server;
    }

    /** The games the random-play entry holds. */
    private static int randomPlayGames() {
        BuoyState tag = FloatTagManager.INSTANCE.getCurrentTag();
        return tag == null || !(tag.getDisplayPolicy() instanceof OneClickGameManager) ? 0
                : ((OneClickGameManager) tag.getDisplayPolicy()).gameList.size();
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static GameInfo instantGame() {
        GameInfo game = new GameInfo();
        game.setPkgName("com.example.instantgame");
        game.setGameUrl("oaps://instant/game?pkg=com.example.instantgame");
        game.setResourceType(3);
        game.setPlayType(1);
        return game;
    }

    /** Gives the intent to the launcher and starts the main screen it hands on to. */
    private MainActivity mainFrom(Intent intent) throws InterruptedException {
        Activity launcher = start(Robolectric.buildActivity(LauncherActivity.class, intent)).setup().get();
        TestSetup.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class, next)).setup().get();
        settle();
        return main;
    }

    private <T extends Activity> ActivityController<T> start(ActivityController<T> controller) {
        started.add(controller);
        return controller;
    }

    /** The next screen the activity starts, waited for while the main looper runs (the game's details are read on the io thread). */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        TestSetup.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || (next[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the app's main-thread work of the next two seconds (its delayed work). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }
}
