package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.play.module.main.MainActivity;
import com.oplus.play.feature.settings.internal.ui.AccountSettingLogoutMiniGameResultActivity;
import com.oplus.play.feature.settings.internal.ui.ApplicationSettingActivity;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.net.ConfigUrlProvider;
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
import app.instance.ServiceHolder;
import app.launcher.PermissionHelper2;
import app.resources3.ViewIds;
import strings.StringRes;

/**
 * Settings, Account and security, Sign out of the game centre, once signed in (the start's server stand-in,
 * stubs/server): with the four boxes ticked, Sign out has the account checked (the account service's login and its
 * verify page) and dropped at the server (user/apk/drop/account/drop-account); the result page tells it is done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.FreshApp.class)
public class AccountSignOutTest {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        PreferenceHelper.getDefaultPreference().putValue("KEY_CHECK_INIT_PERMISSION_NUM", 0);
        TestSetup.signOut();
        // the app's own host setting, as a new process has it (tests before may have pointed it at their servers)
        AppBusinessProxy.setUrlProvider(() -> new ConfigUrlProvider().getValue());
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
        TestSetup.signOut();
        // no consent, as the next test's new process finds it (its start-up runs before its set-up)
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        AppBusinessProxy.getDevModeHelper().setEnabled(false);
        AccountAgent.setDeviceAccount(null);
        AccountAgent.setSignInAccount(null);
        System.clearProperty("start.server.data");
    }

    @Test
    public void signingOutOfTheGameCentreDropsTheAccountAndShowsItDone() throws Exception {
        MainActivity main = UserPageLobbyTest.startSignedIn(started);
        // the Me tab's settings
        main.startActivity(new Intent(main, ApplicationSettingActivity.class));
        Activity settings = next(main, started);
        PlayerChatLobbyTest.tap(settings, "Account and security");
        Activity account = next(settings, started);
        PlayerChatLobbyTest.tap(account, "Sign out of the game centre");
        Activity signOut = next(account, started);
        for (int box : new int[]{ViewIds.checkBox1, ViewIds.checkBox2, ViewIds.checkBox3, ViewIds.checkBox4}) {
            signOut.findViewById(box).performClick();
        }
        signOut.findViewById(ViewIds.actionButton).performClick();

        Activity result = next(signOut, started);
        assertEquals(AccountSettingLogoutMiniGameResultActivity.class, result.getClass());
        assertEquals(result.getString(StringRes.logout_success_title),
                ((TextView) result.findViewById(ViewIds.titleTextView)).getText().toString());
    }

    /** The activity the shown one starts (in real time, at most 20 s), started as Android does (and added to started). */
    static Activity next(Activity shown, List<ActivityController<? extends Activity>> started) throws Exception {
        Intent[] next = new Intent[1];
        TestSetup.await(() -> {
            while (next[0] == null && shadowOf(shown).peekNextStartedActivity() != null) {
                // (a permission request the screen made is no screen of the app)
                Intent intent = shadowOf(shown).getNextStartedActivity();
                next[0] = intent.getComponent() != null ? intent : null;
            }
            return next[0] != null;
        });
        assertTrue("nothing opened from " + shown.getClass().getSimpleName(), next[0] != null);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
        started.add(controller);
        controller.setup();
        return controller.get();
    }
}
