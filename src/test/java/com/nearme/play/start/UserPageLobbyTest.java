package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.play.R;
import com.nearme.play.module.main.LauncherActivity;
import com.nearme.play.module.main.MainActivity;
import com.nearme.play.module.ucenter.edit.EditUserActivity;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import app.account.AccountHelper2;
import app.account.LoginHelper;
import app.account.UserSession;
import app.connection.Connection;
import app.instance.ServiceHolder;
import app.launcher.PermissionHelper2;

/**
 * A user's page and the game ranks, from their links once the app is signed in at the lobby (the start's server
 * stand-ins, stubs/server): a friend's page shows the friend's profile, recently played games (lobby 10111) and the
 * impression tags others gave the friend, and a tag the account gives the friend; the rank page the account's place in
 * the rank of each game it played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.FreshApp.class)
public class UserPageLobbyTest {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        PreferenceHelper.getDefaultPreference().putValue("KEY_CHECK_INIT_PERMISSION_NUM", 0);
        TestSetup.signOut();
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        System.setProperty("start.server.data", data.getPath());
        StartServer.start(RuntimeEnvironment.getApplication());
        if (ServiceHolder.getInstance(UserSession.class) == null) {
            TestSetup.installBusinesses(null);
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        ServiceHolder.getInstance(Connection.class).close();
        TestSetup.signOut();
        AppBusinessProxy.getDevModeHelper().setEnabled(false);
        AccountAgent.setDeviceAccount(null);
        AccountAgent.setSignInAccount(null);
        System.clearProperty("start.server.data");
    }

    @Test
    public void aFriendsPageShowsTheFriendsGamesAndTheTagsOthersGaveTheFriend() throws Exception {
        // data.txt: Ann's profile, her score records (plays), the tag the account gave her
        List<String> ann = Arrays.asList("Ann", "ID: 10002", "Quick Chess", "Played 22 times", "Lazy Fishing",
                "Played 4 times", "Good teammate 1");
        List<String> shown = open("oaps://qg/ucenter?uid=10002", texts -> texts.containsAll(ann));
        assertTrue(shown.toString(), shown.containsAll(ann));
        // not the account's own tags
        assertFalse(shown.toString(), shown.contains("Chess lover 1"));
    }

    @Test
    public void aTagGivenOnAFriendsPageShowsOnItAndOnItOpenedAgain() throws Exception {
        // Chen, whom no one gave a tag (data.txt)
        List<String> shown = open("oaps://qg/ucenter?uid=10004", texts -> texts.contains("Add tags"));
        assertTrue(shown.toString(), shown.contains("No impression tags yet"));
        Activity page = started.get(started.size() - 1).get();
        // Add tags: the tags to give (lobby 10125, data.txt's tag groups), one chosen and submitted (10126)
        find(page.getWindow().getDecorView(), "Add tags").performClick();
        TestSetup.await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Puzzle solver") != null);
        Dialog tags = ShadowDialog.getLatestDialog();
        assertTrue(tags.isShowing());
        assertTrue("its group", find(tags.getWindow().getDecorView(), "Games") != null);
        find(tags.getWindow().getDecorView(), "Puzzle solver").performClick();
        find(tags.getWindow().getDecorView(), "Submit").performClick();
        shown = shown(page, texts -> texts.contains("Puzzle solver 1"));
        assertTrue(shown.toString(), shown.contains("Puzzle solver 1"));

        // kept for the run: the page opened again shows it (im/apk/friend/impression/tag/query)
        ActivityController<? extends Activity> again = Robolectric.buildActivity(page.getClass(), page.getIntent());
        started.add(again);
        again.setup();
        shown = shown(again.get(), texts -> texts.contains("Puzzle solver 1"));
        assertTrue(shown.toString(), shown.contains("Puzzle solver 1"));
    }

    @Test
    public void theRankPageShowsTheAccountsPlaceInTheRankOfEachGameItPlayed() throws Exception {
        // data.txt's scores: second of three in Rooftop Runner and Quick Chess, first of two in Block Stack
        List<String> ranks = Arrays.asList("Rooftop Runner", "2", "Block Stack", "1", "Quick Chess", "2");
        List<String> shown = open("oaps://qg/game/rank?pkgName=com.example.game.chess",
                texts -> Collections.indexOfSubList(texts, ranks) >= 0);
        int first = Math.max(shown.indexOf("Rooftop Runner"), 0);
        assertEquals(shown.toString(), ranks, shown.subList(first, Math.min(first + 6, shown.size())));
    }

    /**
     * The account's own page, Edit profile: the birthday saved on the edit page (the date picker's Save; the server keeps
     * it, user/apk/personal/info/update) shows there, and the user page back under it shows its age.
     */
    @Test
    public void aBirthdaySavedOnTheEditPageShowsThereAndItsAgeOnTheUserPage() throws Exception {
        open("oaps://qg/ucenter?uid=10001", texts -> texts.contains("Edit profile"));
        ActivityController<? extends Activity> userPage = started.get(started.size() - 1);
        View age = userPage.get().findViewById(R.id.tv_age);
        assertFalse("no birthday yet", age.isShown());
        userPage.get().findViewById(R.id.profile_edit_button).performClick();
        Intent edit = shadowOf(userPage.get()).getNextStartedActivity();
        ActivityController<EditUserActivity> editPage = Robolectric.buildActivity(EditUserActivity.class, edit);
        started.add(editPage);
        editPage.setup();
        shown(editPage.get(), texts -> texts.contains("Birthday"));
        PlayerChatLobbyTest.tap(editPage.get(), "Birthday");
        // the date picker, on 1 January 2000
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Save").performClick();
        List<String> rows = shown(editPage.get(), texts -> texts.contains("2000/1/1"));
        assertTrue(rows.toString(), rows.contains("2000/1/1"));

        // Back: the user page shows again
        editPage.get().onBackPressed();
        editPage.pause().stop().destroy();
        started.remove(editPage);
        userPage.pause().resume();
        TestSetup.await(age::isShown);
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 2000) + userPage.get().getString(R.string.user_info_age),
                ((TextView) age).getText().toString());
    }

    /** Starts the app, signs in at the lobby, opens the link and returns the texts it shows once they are the awaited. */
    private List<String> open(String link, Predicate<List<String>> awaited) throws Exception {
        return shown(openSignedIn(started, link), awaited);
    }

    /**
     * Starts the app, signs in at the lobby, opens the link and returns the activity it opened; what it starts goes into
     * started (for the test to destroy).
     */
    static Activity openSignedIn(List<ActivityController<? extends Activity>> started, String link) throws Exception {
        MainActivity main = startSignedIn(started);
        boolean[] lobby = new boolean[1];
        ServiceHolder.getInstance(UserSession.class).runWhenLoggedIn(() -> lobby[0] = true);
        TestSetup.await(() -> lobby[0]);
        assertTrue("signed in at the lobby", lobby[0]);

        shadowOf(main).clearNextStartedActivities();
        JumpRouter.jumpWithTraceId(main, link, null);
        TestSetup.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = shadowOf(main).getNextStartedActivity();
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page);
        started.add(opened);
        opened.setup();
        return opened.get();
    }

    /**
     * Starts the app (a first start: the consent, the permission) and signs in as a user does; returns the main screen.
     * What it starts goes into started (for the test to destroy).
     */
    static MainActivity startSignedIn(List<ActivityController<? extends Activity>> started) throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launch);
        started.add(launcher);
        launcher.setup();
        TestSetup.await(() -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(launcher.get()).getNextStartedActivity());
        started.add(main);
        main.setup();
        settle();
        // the consent of a first start (a test before in this process may have given it)
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        StartRun.allowRequestedPermissions(main.get());
        settle();
        AccountHelper2.showLogin();
        TestSetup.await(LoginHelper::isUserLoggedIn);
        assertTrue("signed in", LoginHelper.isUserLoggedIn());
        return main.get();
    }

    /** The texts the activity shows once they are the awaited (in real time, at most 20 s). */
    private static List<String> shown(Activity activity, Predicate<List<String>> awaited) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        TestSetup.await(() -> {
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
            return awaited.test(shown);
        });
        return shown;
    }

    /** The shown view that holds the text under the view, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the app's main-thread work of the next half second (its delayed work). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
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
}
