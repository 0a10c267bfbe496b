package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.heytap.game.instant.platform.proto.response.IMDelFriendRsp;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.play.module.main.LauncherActivity;
import com.nearme.play.module.main.MainActivity;
import com.oplus.play.feature.im.internel.friends.ui.activity.FriendListActivity;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.DevModeHelper;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import com.oplus.play.middleware.comp.common.app.TestSetup;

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
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account.AccountHelper2;
import app.account.LoginHelper;
import app.account.UserSession;
import app.chat.callback.ConversationView;
import app.connection.Connection;
import app.instance.ServiceHolder;
import app.launcher.PermissionHelper2;
import app.play.FriendsManager;

/**
 * The friends list from the lobby socket: after a first start and the sign-in the app asks for, the app connects to
 * the lobby whose address the sign-in answered, signs in there, and the friends screen lists the account's friends
 * (the start's server stand-ins, stubs/server); the Me tab then shows the account's assets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.FreshApp.class)
public class FriendListLobbyTest {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        PreferenceHelper.getDefaultPreference().putValue("KEY_CHECK_INIT_PERMISSION_NUM", 0);
        TestSetup.signOut();
        // the data file from the worktree's root or from build/app, where surefire runs
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        System.setProperty("start.server.data", data.getPath());
        StartServer.start(RuntimeEnvironment.getApplication());
        // the app's businesses, as the process's start installed them (a test before may have reset the holder)
        if (ServiceHolder.getInstance(UserSession.class) == null) {
            TestSetup.installBusinesses(null);
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        // signed out and off the lobby again, as before the test
        ServiceHolder.getInstance(Connection.class).close();
        TestSetup.signOut();
        DevModeHelper devMode = AppBusinessProxy.getDevModeHelper();
        devMode.setEnabled(false);
        AccountAgent.setDeviceAccount(null);
        AccountAgent.setSignInAccount(null);
        System.clearProperty("start.server.data");
    }

    @Test
    public void theFriendsScreenListsTheAccountsFriendsFromTheLobbyAndTheMeTabItsAssets() throws Exception {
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
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        StartRun.allowRequestedPermissions(main.get());
        settle();

        AccountHelper2.showLogin();
        TestSetup.await(LoginHelper::isUserLoggedIn);
        assertTrue("signed in", LoginHelper.isUserLoggedIn());
        boolean[] lobby = new boolean[1];
        ServiceHolder.getInstance(UserSession.class).runWhenLoggedIn(() -> lobby[0] = true);
        TestSetup.await(() -> lobby[0]);
        assertTrue("signed in at the lobby", lobby[0]);

        ActivityController<FriendListActivity> friends = Robolectric.buildActivity(FriendListActivity.class);
        started.add(friends);
        friends.setup();
        List<String> shown = new ArrayList<>();
        TestSetup.await(() -> {
            shown.clear();
            texts(friends.get().getWindow().getDecorView(), shown);
            return shown.contains("Chen");
        });
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ann", "Bruno", "Chen")));
        // the list below the title bar, not drawn under it
        View bar = friends.get().findViewById(com.nearme.play.R.id.appBarLayout);
        int[] barAt = new int[2];
        int[] listAt = new int[2];
        bar.getLocationInWindow(barAt);
        friends.get().findViewById(com.nearme.play.R.id.recycler_view).getLocationInWindow(listAt);
        assertTrue(listAt[1] + " < " + (barAt[1] + bar.getHeight()), bar.getHeight() > 0 && listAt[1] >= barAt[1] + bar.getHeight());
        // left and shown again, the screen still follows the friends: one the lobby deletes goes from the list
        friends.pause().stop().restart().start().resume();
        FriendsManager manager = (FriendsManager) AppBusinessProxy.INSTANCE.getDataStore().getComponent(ConversationView.class);
        IMDelFriendRsp deleted = new IMDelFriendRsp();
        deleted.setfOid(manager.copyFriendList().stream().filter(f -> "Chen".equals(f.nick)).findFirst().get().oid);
        deleted.setDelResult(true);
        manager.onFriendDeleted(deleted);
        TestSetup.await(() -> {
            shown.clear();
            texts(friends.get().getWindow().getDecorView(), shown);
            return !shown.contains("Chen");
        });
        assertFalse(shown.toString(), shown.contains("Chen"));

        // the Me tab, shown again (it asks for the assets from its second showing on): the account's coins and the
        // count of its usable kebi vouchers (voucher/displayInfo: data.txt's 501 and 502; 503 has expired)
        for (String tab : new String[]{"Me", "Home", "Me"}) {
            View view = findText(main.get().getWindow().getDecorView(), tab);
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            view.performClick();
            settle();
        }
        TextView vouchers = main.get().findViewById(com.nearme.play.R.id.assets_balance_text);
        TextView coins = main.get().findViewById(com.nearme.play.R.id.assets_gift_text);
        // and its member level (data.txt's level 2) from the member card of the welfare page
        TextView level = main.get().findViewById(com.nearme.play.R.id.amber_member_subtitle);
        TestSetup.await(() -> "2".contentEquals(vouchers.getText()) && "120".contentEquals(coins.getText())
                && "Green II".contentEquals(level.getText()));
        assertEquals("2", vouchers.getText().toString());
        assertEquals("120", coins.getText().toString());
        assertEquals("Green II", level.getText().toString());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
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
