package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.oplus.play.middleware.comp.common.app.TestSetup;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
        Activity opened = UserPageLobbyTest.openSignedIn(started, link);
        TestSetup.await(() -> UserPageLobbyTest.find(opened.getWindow().getDecorView(), awaited) != null);
        return opened;
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        started.add(controller);
        controller.setup();
        return controller.get();
    }

    /** A tap, as a user's, on the clickable view that holds the text (the first shown). */
    static void tap(Activity activity, String text) {
        View view = UserPageLobbyTest.find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
