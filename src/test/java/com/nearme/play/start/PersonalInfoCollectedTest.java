package com.nearme.play.start;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.play.module.main.MainActivity;
import com.oplus.play.feature.settings.internal.ui.ApplicationSettingActivity;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.net.ConfigUrlProvider;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.account.UserSession;
import app.instance.ServiceHolder;
import app.launcher.PermissionHelper2;

/**
 * Settings, Personal information collected, Delivery address, once signed in (the start's server stand-in,
 * stubs/server): the page asks the server for the account's delivery addresses of its time range (seven days:
 * aegis/info/getAddressInfo) and shows how many and the latest, masked after its first part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.FreshApp.class)
public class PersonalInfoCollectedTest {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        PreferenceHelper.getDefaultPreference().putValue("KEY_CHECK_INIT_PERMISSION_NUM", 0);
        TestSetup.signOut();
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
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        AccountAgent.setDeviceAccount(null);
        AccountAgent.setSignInAccount(null);
        System.clearProperty("start.server.data");
    }

    @Test
    public void theDeliveryAddressPageShowsTheAccountsAddressesOfTheWeek() throws Exception {
        MainActivity main = UserPageLobbyTest.startSignedIn(started);
        main.startActivity(new Intent(main, ApplicationSettingActivity.class));
        Activity settings = AccountSignOutTest.next(main, started);
        PlayerChatLobbyTest.tap(settings, "Personal information collected");
        Activity list = AccountSignOutTest.next(settings, started);
        // below the list's first screen: scrolled to, as a user does
        StartRun.scrollTo(list.getWindow().getDecorView(), list, "Delivery address");
        PlayerChatLobbyTest.tap(list, "Delivery address");
        Activity details = AccountSignOutTest.next(list, started);

        // data.txt: one address of three days ago (the other is of 40 days ago), masked after its first part; the page's
        // last rows, below its first screen
        View root = details.getWindow().getDecorView();
        String latest = "Beijing,*******************************************";
        TestSetup.await(() -> UserPageLobbyTest.find(root, latest) != null || StartRun.scrollTo(root, details, latest) != null);
        assertNotNull(UserPageLobbyTest.find(root, latest));
        assertNotNull(UserPageLobbyTest.find(root, "1 time(s)"));
    }
}
