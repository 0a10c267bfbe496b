package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.heytap.env.TestEnv;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.play.card.base.view.HorizontalNewScrollView;
import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.module.gamedetail.GameDetailActivity;
import com.nearme.play.module.gamedetail.more.GameActivitiesActivity;
import com.nearme.play.module.gameload.GameInstallPageActivity;
import com.nearme.play.module.gamelist.TagGameListActivity;
import com.nearme.play.module.main.LauncherActivity;
import com.nearme.play.module.main.MainActivity;
import com.nearme.play.module.main.MainTabNavigator;
import com.oplus.nearx.track.internal.common.TrackEnv;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import app.launcher.PermissionHelper2;

/**
 * Links to the game cards' screens, opened from the running app as a user opens them (the launcher hands the link to
 * the main screen, which routes it), answered by the start's server stand-in: a category's game list shows each of its
 * games, a card of one game each, with its icon; the install page opens with its card of recommended games.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.FreshApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameCardLinksTest {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(MainTabNavigator.class, "instance", null);
        // a first start: no consent stored yet, the notification permission not asked, nobody signed in
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        PreferenceHelper.getDefaultPreference().putValue("KEY_CHECK_INIT_PERMISSION_NUM", 0);
        TestSetup.signOut();
        // the data file from the worktree's root or from build/app, where surefire runs
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        System.setProperty("start.server.data", data.getPath());
        StartServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(MainTabNavigator.class, "instance", null);
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        BaseApp.setSystemSetup(false);
        AppBusinessProxy.getDevModeHelper().setEnabled(false);
        AccountAgent.setDeviceAccount(null);
        // the tracking SDK back in its release environment, as the other tests find it
        GlobalConfigHelper.setEnv(TrackEnv.RELEASE);
        TestEnv.setCloudConfigUrl("");
        TestEnv.setCloudConfigSignatureKey("");
        TestEnv.setHttpDnsUrl("");
        System.clearProperty("start.server.data");
    }

    /** A category's list (list/game type 6): each game a card of its own, which shows the game and its icon. */
    @Test
    public void aCategorysGameListShowsEachGameWithItsIcon() throws InterruptedException {
        TagGameListActivity list = open("oaps://qg/gamelist?datasrc=tag&id=2&name=Action", TagGameListActivity.class);

        List<String> shown = new ArrayList<>();
        TestSetup.await(() -> {
            shown.clear();
            texts(list.getWindow().getDecorView(), shown);
            return shown.contains("Lane Racer");
        });
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Rooftop Runner", "Tower Archer", "Lane Racer")));
        // the first game's icon: the server's picture, in place of the grey placeholder
        ImageView icon = (ImageView) find(list.getWindow().getDecorView(),
                v -> v.getId() == com.nearme.play.R.id.card_game_list_item_icon && v.isShown());
        assertNotNull(icon);
        TestSetup.await(() -> icon.getDrawable() instanceof BitmapDrawable);
        Drawable picture = icon.getDrawable();
        assertTrue(String.valueOf(picture), picture instanceof BitmapDrawable);
        // the picture's colour (stubs/server/game-icon.png, a blue disc) at its centre
        Bitmap bitmap = ((BitmapDrawable) picture).getBitmap();
        assertEquals(0xFF4C8BF5, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    /**
     * The install page of a game being installed: its name, and its card of recommendations on the card's recycler,
     * which shows the games of the server's card (scene 6: its first page's card, data.txt's first category).
     */
    @Test
    public void theInstallPageLinkOpensTheInstallPage() throws InterruptedException {
        GameInstallPageActivity page = open("oaps://qg/game/install/page?apkPkgName=com.example.game.blocks"
                + "&url=&name=Block%20Stack", GameInstallPageActivity.class);

        assertEquals("Block Stack", ((TextView) page.findViewById(com.nearme.play.R.id.game_install_page_name)).getText().toString());
        // the card comes with the server's answer
        TestSetup.await(() -> find(page.getWindow().getDecorView(), v -> v instanceof HorizontalNewScrollView) != null);
        HorizontalNewScrollView cards = (HorizontalNewScrollView) find(page.getWindow().getDecorView(),
                v -> v instanceof HorizontalNewScrollView);
        assertNotNull(cards);
        assertTrue(cards.getRecyclerView() instanceof QgCardRecyclerView);
        List<String> shown = new ArrayList<>();
        TestSetup.await(() -> {
            shown.clear();
            texts(cards, shown);
            return shown.contains("Pipe Link");
        });
        assertEquals(Arrays.asList("Block Stack", "Number Tiles", "Pipe Link"), shown);
    }

    /**
     * A game's detail page shows its News block, the latest three of its news (data.txt's info records of Lazy
     * Fishing); its More opens the game's activities page, which lists them all, the latest first.
     */
    @Test
    public void aGamesNewsBlockShowsItsLatestAndMoreListsThemAll() throws InterruptedException {
        GameDetailActivity detail = open("oaps://qg/game/detail?gameId=3001", GameDetailActivity.class);
        TestSetup.await(() -> detail.findViewById(com.nearme.play.R.id.tv_action) != null);
        List<String> block = new ArrayList<>();
        texts(detail.getWindow().getDecorView(), block);
        assertTrue(block.toString(), block.contains("News") && endsWith(block, "Version 1.2: a new rod and calmer nights")
                && !endsWith(block, "Spring contest: the biggest fish wins 100 coins"));

        detail.findViewById(com.nearme.play.R.id.tv_action).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(GameActivitiesActivity.class.getName(), more.getComponent().getClassName());
        GameActivitiesActivity page = start(Robolectric.buildActivity(GameActivitiesActivity.class, more)).setup().get();
        List<String> shown = new ArrayList<>();
        TestSetup.await(() -> {
            shown.clear();
            texts(page.getWindow().getDecorView(), shown);
            return endsWith(shown, "Spring contest: the biggest fish wins 100 coins");
        });
        for (String title : Arrays.asList("Fishing weekend: every catch counts twice", "The mountain lake opens on Friday",
                "Version 1.2: a new rod and calmer nights", "Spring contest: the biggest fish wins 100 coins")) {
            assertTrue(shown.toString(), endsWith(shown, title));
        }
    }

    /** Whether one of the texts ends with the text (a news title follows its kind's tag). */
    private static boolean endsWith(List<String> texts, String text) {
        return texts.stream().anyMatch(t -> t.endsWith(text));
    }

    /**
     * Starts the app as a first start (the consent accepted, the permission it then asks allowed, and so the system set
     * up), then gives
     * the link to the launcher, starts the main screen it hands on to and the screen the main screen routes it to.
     */
    private <T extends Activity> T open(String link, Class<T> screen) throws InterruptedException {
        MainActivity running = mainFrom(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        StartRun.allowRequestedPermissions(running);
        TestSetup.await(BaseApp::isSystemSetup);
        assertTrue("system set up", BaseApp.isSystemSetup());
        MainActivity main = mainFrom(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        TestSetup.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent target = shadowOf(main).getNextStartedActivity();
        assertNotNull(target);
        assertEquals(screen.getName(), target.getComponent().getClassName());
        return start(Robolectric.buildActivity(screen, target)).setup().get();
    }

    private MainActivity mainFrom(Intent intent) throws InterruptedException {
        Activity launcher = start(Robolectric.buildActivity(LauncherActivity.class, intent)).setup().get();
        TestSetup.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class, next)).setup().get();
        settle();
        return main;
    }

    private <T extends Activity> ActivityController<T> start(ActivityController<T> controller) {
        started.add(controller);
        return controller;
    }

    /** The first view under the view that matches, or null. */
    static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
