package com.nearme.play.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.account.UserSession;
import app.connection.Connection;
import app.instance.ServiceHolder;
import app.launcher.PermissionHelper2;
import app.resid2.ResourceIds;

/**
 * The Rewards tab's daily sign-in, answered by the server stand-in (stubs/server) from data.txt, whose client config
 * turns the sign-in on: the dialog shows the turn's days with their rewards and signs the account in for today, whose
 * coins the header then shows; the turn asked again holds today's sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.FreshApp.class)
public class RewardsSignInTest {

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
    public void theDailySignInAddsTheDaysCoinsAndTheTurnThenHoldsToday() throws Exception {
        Activity rewards = UserPageLobbyTest.startSignedIn(started);
        PlayerChatLobbyTest.tap(rewards, "Rewards");
        TestSetup.await(() -> UserPageLobbyTest.find(rewards.getWindow().getDecorView(), "Daily sign-in") != null);
        PlayerChatLobbyTest.tap(rewards, "Daily sign-in");
        // data.txt's signin records: the seven days' coins; today, the first day, signed
        Dialog dialog = signInDialog(rewards.getString(id.StringRes.sign_in_success_status));
        for (String coins : new String[]{"+10", "+20", "+30", "+50"}) {
            assertNotNull(coins, UserPageLobbyTest.find(dialog.getWindow().getDecorView(), coins));
        }

        // closed, the header shows the account's coins with the day's: 120 + 10, in hundredths of a yuan
        dialog.findViewById(ResourceIds.back_image).performClick();
        String worth = rewards.getString(id.StringResIds.coin_value_approx, "1.3");
        assertTrue(worth, TestSetup.await(() -> UserPageLobbyTest.find(rewards.getWindow().getDecorView(), worth) != null));

        // the turn asked again holds today's sign-in
        PlayerChatLobbyTest.tap(rewards, "Daily sign-in");
        signInDialog(rewards.getString(id.StringRes.reward_title_days, 1));
    }

    /** The sign-in dialog, once it shows the text. */
    private static Dialog signInDialog(String text) throws InterruptedException {
        TestSetup.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserPageLobbyTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(text, UserPageLobbyTest.find(dialog.getWindow().getDecorView(), text));
        return dialog;
    }
}
