package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.play.module.main.LauncherActivity;
import com.nearme.play.module.main.MainActivity;
import com.oplus.play.feature.web.internal.ui.H5WebActivity;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.net.ConfigUrlProvider;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;
import com.tencent.mmkv.MMKV;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.account.UserSession;
import app.instance.ServiceHolder;
import app.launcher.PermissionHelper2;

/**
 * Web pages from a first start, answered by the server stand-in (stubs/server) from data.txt: the start fetches the
 * client config, whose web white list decides which hosts' pages the app's web screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.FreshApp.class)
public class WebPageConfigTest {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private MainActivity main;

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
        // a first start: the launcher, the main screen, the consent and the notification permission, after which
        // the start-up fetches the client config
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launch);
        started.add(launcher);
        launcher.setup();
        TestSetup.await(() -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(launcher.get()).getNextStartedActivity());
        started.add(controller);
        controller.setup();
        settle();
        Dialog consent = ShadowDialog.getLatestDialog();
        // (a start before, in this test process, may have taken the consent already)
        if (consent != null) {
            ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        StartRun.allowRequestedPermissions(controller.get());
        settle();
        main = controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        TestSetup.signOut();
        AppBusinessProxy.getDevModeHelper().setEnabled(false);
        AccountAgent.setDeviceAccount(null);
        AccountAgent.setSignInAccount(null);
        System.clearProperty("start.server.data");
        // the server's client config, which a new process has neither read nor stored
        UrlWhitelistUtil.getWebWhiteList().clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(CommonConfigUtil.class, "configCache").clear();
        MMKV.mmkvWithID("sp_app_configuration", MMKV.MULTI_PROCESS_MODE).remove("sp_key_svr_config");
    }

    /**
     * A web page link opens the H5 screen at its page when the page's host is on the web white list of the client
     * config that the start fetched from the server; a page of a host not on it is refused (its screen closes).
     */
    @Test
    public void aWebLinkOpensItsPageOnAHostOfTheServersConfig() throws Exception {
        // data.txt's web_whitelist: example.org
        String page = "https://example.org/help.html";
        TestSetup.await(() -> UrlWhitelistUtil.isUrlInWhiteList(page));

        H5WebActivity shown = webPage(page);
        assertFalse(shown.isFinishing());
        assertEquals(page, shadowOf(shown.getWebView()).getLastLoadedUrl());
        assertTrue(webPage("https://example.net/help.html").isFinishing());
    }

    /** The H5 screen that the web page link of the page opens from the main screen. */
    private H5WebActivity webPage(String page) throws InterruptedException {
        JumpRouter.jumpWithTraceId(main, "oaps://qg/web?weburl=" + Uri.encode(page) + "&title=Help", null);
        TestSetup.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<H5WebActivity> screen = Robolectric.buildActivity(H5WebActivity.class, intent);
        started.add(screen);
        screen.setup();
        settle();
        return screen.get();
    }

    /** Runs the app's main-thread work of the next half second (its delayed work). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
    }
}
