package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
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
import com.nearme.play.module.dialog.interest.InterestTagDialogManager;
import com.nearme.play.module.main.LauncherActivity;
import com.nearme.play.module.main.MainActivity;
import com.oplus.play.feature.im.internel.message.ui.view.MessageBoxActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account.AccountHelper2;
import app.account.LoginHelper;
import app.account.UserSession;
import app.im.facade.ImFacade;
import app.instance.ServiceHolder;
import app.launcher.PermissionHelper2;
import msgbox.MessageBoxManager;

/**
 * The home's pop-up and the account's messages from a first start, answered by the server stand-in (stubs/server)
 * from data.txt: the home shows the interest-tag pop-up with the tags the file offers; after the sign-in the message
 * box lists the account's items of the file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.FreshApp.class)
public class HomeMessagesTest {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        PreferenceHelper.getDefaultPreference().putValue("KEY_CHECK_INIT_PERMISSION_NUM", 0);
        TestSetup.signOut();
        // the interest pop-up not shown or answered yet, as in a new process of a new user
        com.oplus.play.middleware.comp.common.util.PreferenceHelper.setInterestTagDialogFlag(RuntimeEnvironment.getApplication(), false);
        ReflectionHelpers.setStaticField(InterestTagDialogManager.class, "popupShown", false);
        ReflectionHelpers.setStaticField(InterestTagDialogManager.class, "countdownTimer", null);
        // the app's own host setting, as a new process has it (tests before may have pointed it at their servers)
        AppBusinessProxy.setUrlProvider(() -> new ConfigUrlProvider().getValue());
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        System.setProperty("start.server.data", data.getPath());
        StartServer.start(RuntimeEnvironment.getApplication());
        if (ServiceHolder.getInstance(UserSession.class) == null) {
            TestSetup.installBusinesses(null);
        }
        // a first start: the launcher, the main screen, the consent and the notification permission
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launch);
        started.add(launcher);
        launcher.setup();
        settle();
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
        // the message box's pages the sign-in brought, held process-wide
        MessageBoxManager.INSTANCE.getModuleCache().clear();
        AppBusinessProxy.getDevModeHelper().setEnabled(false);
        AccountAgent.setDeviceAccount(null);
        AccountAgent.setSignInAccount(null);
        System.clearProperty("start.server.data");
    }

    @Test
    public void theHomeShowsTheInterestPopUpWithTheTagsTheFileOffers() throws Exception {
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < 40 && chips.isEmpty(); i++) {
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View tags = dialog == null || !dialog.isShowing() ? null
                    : dialog.findViewById(com.nearme.play.card.impl.R.id.label_list);
            if (tags != null) {
                texts(tags, chips);
            }
        }
        // data.txt: popup|8|1|puzzle,action,casual,strategy
        assertEquals(Arrays.asList("puzzle", "action", "casual", "strategy"), chips);
    }

    @Test
    public void aSignInFillsTheMessageBoxWithTheAccountsItems() throws Exception {
        AccountHelper2.showLogin();
        for (int i = 0; i < 100 && !LoginHelper.isUserLoggedIn(); i++) {
            settle();
        }
        assertTrue("signed in", LoginHelper.isUserLoggedIn());

        // the message box, opened as the Me tab's messages button does: its first tab (module 1), the latest first
        ImFacade.openMessageCenter(main);
        Intent box = null;
        for (int i = 0; i < 20 && box == null; i++) {
            settle();
            box = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(MessageBoxActivity.class.getName(), box.getComponent().getClassName());
        ActivityController<MessageBoxActivity> boxScreen = Robolectric.buildActivity(MessageBoxActivity.class, box);
        started.add(boxScreen);
        boxScreen.setup();
        settle();
        List<String> shown = new ArrayList<>();
        texts(boxScreen.get().getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("New puzzle pack", "Twenty new levels arrived in Block Stack.",
                "Weekend tournament")));
        assertTrue(shown.indexOf("New puzzle pack") < shown.indexOf("Weekend tournament"));
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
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
