package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.play.module.main.LauncherActivity;
import com.nearme.play.module.main.MainActivity;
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
import data.friend.ApplyInfo;

/**
 * A chat with a player who is no friend of the account, once the app is signed in at the lobby (the start's server
 * stand-ins, stubs/server): opened by Invite on the people to play with, it shows the player's name; its Add friend
 * sends a friend request (lobby 10120), which the lobby keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.FreshApp.class)
public class PlayerChatLobbyTest {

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
    public void inviteOnAPlayerToPlayWithOpensTheChatWithThePlayersName() throws Exception {
        // the page asks for the location first: given
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity players = open("oaps://qg/ralmevel/list?name=Play", "Dmitri");
        // data.txt's first player, Dmitri: no friend, so the chat asks the server for the player's profile (its oid)
        tap(players, "Invite");
        TestSetup.await(() -> shadowOf(players).peekNextStartedActivity() != null);
        Activity opened = start(shadowOf(players).getNextStartedActivity());
        TextView title = opened.findViewById(com.nearme.play.R.id.im_title_name);
        TestSetup.await(() -> "Dmitri".contentEquals(title.getText()));
        assertEquals("Dmitri", title.getText().toString());
    }

    @Test
    public void addFriendInAChatWithAPlayerSendsARequestTheLobbyKeeps() throws Exception {
        // data.txt's player Farid, no friend of the account
        Activity chat = open("oaps://qg/im?name=Farid&friendId=10007&fOid=10007", "Add friend");
        tap(chat, "Add friend");
        TextView button = chat.findViewById(com.nearme.play.R.id.im_add_friend_button);
        TestSetup.await(() -> "Requested".contentEquals(button.getText()));
        assertEquals("Requested", button.getText().toString());

        // kept for the run: the account's friend requests, asked of the lobby again (10121), hold it, waiting
        FriendsManager friends = (FriendsManager) AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class);
        friends.refreshApplyListNetwork();
        ApplyInfo[] found = new ApplyInfo[1];
        TestSetup.await(() -> {
            for (ApplyInfo info : friends.copyApplyList()) {
                found[0] = "10007".equals(info.uid) ? info : found[0];
            }
            return found[0] != null;
        });
        ApplyInfo request = found[0];
        assertTrue(String.valueOf(request), request != null && request.isApplied() && request.status == 0 && request.fOid == 10007);
    }

    /** Starts the app, signs in at the lobby, opens the link and returns what it opened once it shows the awaited text. */
    private Activity open(String link, String awaited) throws Exception {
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
        boolean[] lobby = new boolean[1];
        ServiceHolder.getInstance(UserSession.class).runWhenLoggedIn(() -> lobby[0] = true);
        TestSetup.await(() -> lobby[0]);
        assertTrue("signed in at the lobby", lobby[0]);

        shadowOf(main.get()).clearNextStartedActivities();
        JumpRouter.jumpWithTraceId(main.get(), link, null);
        TestSetup.await(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Activity opened = start(shadowOf(main.get()).getNextStartedActivity());
        TestSetup.await(() -> find(opened.getWindow().getDecorView(), awaited) != null);
        return opened;
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        started.add(controller);
        controller.setup();
        return controller.get();
    }

    /** Runs the app's main-thread work of the next half second (its delayed work). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
    }

    /** A tap, as a user's, on the clickable view that holds the text (the first shown). */
    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown view that holds the text under the view, or null. */
    private static View find(View view, String text) {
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
}
