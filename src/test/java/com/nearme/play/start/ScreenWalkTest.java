package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.account.AccountHelper2;
import app.account.LoginHelper;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.widget.tab.CDOColorNavigationView;
import com.nearme.play.module.main.LauncherActivity;
import com.nearme.play.module.main.MainActivity;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.app.TestSetup;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.launcher.PermissionHelper2;

/**
 * The walk from the start by touch, on a phone of 360 x 740 dp: the first start's consent, the main screen signed in
 * and each of its tabs, and Me's My games, which opens the account's games. On each screen every control and
 * text that shows is on the screen and not 0 px, and every control is reached by a touch at its middle (ScreenCheck);
 * each step is a touch, handed to the window as a finger's, that must reach what it taps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi", application = AppStartTest.FreshApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        PreferenceHelper.getDefaultPreference().putValue("KEY_CHECK_INIT_PERMISSION_NUM", 0);
        TestSetup.signOut();
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        System.setProperty("start.server.data", data.getPath());
        StartServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        TestSetup.signOut();
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        AppBusinessProxy.getDevModeHelper().setEnabled(false);
        AccountAgent.setDeviceAccount(null);
        AccountAgent.setSignInAccount(null);
        System.clearProperty("start.server.data");
    }

    @Test
    public void eachScreenNearTheStartShowsItsControlsWhereATouchReachesThem() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = start(LauncherActivity.class, launch);
        TestSetup.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        MainActivity main = start(MainActivity.class, shadowOf(launcher).getNextStartedActivity());
        StartRun.settle();
        // the consent of a first start, agreed by touch
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        check("consent", consent.getWindow().getDecorView());
        touch(consent.getWindow().getDecorView(), consent.getButton(DialogInterface.BUTTON_POSITIVE));
        StartRun.allowRequestedPermissions(main);
        AccountHelper2.showLogin();
        TestSetup.await(LoginHelper::isUserLoggedIn);
        assertTrue("signed in", LoginHelper.isUserLoggedIn());
        StartRun.settle();
        // the pop-ups that then ask (the tags the user likes, a welcome back): checked, and closed with Back
        closeDialogs(consent);

        // each tab, the home last but one, then Me
        CDOColorNavigationView tabs = main.findViewById(R.id.navigation_view);
        TestSetup.await(() -> tabs.getMenu().size() == 5);
        for (int i : new int[]{1, 2, 3, 0, 4}) {
            int id = tabs.getMenu().getItem(i).getItemId();
            touch(main.getWindow().getDecorView(), tabs.getCOUINavigationMenuView().g(id));
            assertEquals(String.valueOf(id), tabs.getCurrentTabTag());
            check(String.valueOf(tabs.getMenu().getItem(i).getTitle()), main.getWindow().getDecorView());
            closeDialogs(consent);
        }

        // Me's My games opens the account's games
        View myGames = StartRun.find(main.getWindow().getDecorView(), main, "My games");
        assertNotNull(myGames);
        touch(main.getWindow().getDecorView(), myGames);
        Activity games = AccountSignOutTest.next(main, started);
        StartRun.settle();
        check(games.getClass().getSimpleName(), games.getWindow().getDecorView());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /** Checks each pop-up that shows (but the one given) and closes it with the Back key, as a user does. */
    private static void closeDialogs(Dialog but) throws InterruptedException {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog != but && dialog.isShowing()) {
                check(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    dialog.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                }
                StartRun.settle();
            }
        }
    }

    /** The screen's controls and texts are usable: none 0 px, off the screen, or out of a touch's reach. */
    private static void check(String screen, View window) {
        List<String> faults = ScreenCheck.faults(window);
        assertTrue(screen + ": " + faults, faults.isEmpty());
    }

    /** A finger's tap at the middle of the control's shown part, handed to its window; the control must take it. */
    private static void touch(View window, View control) throws InterruptedException {
        assertEquals(ScreenCheck.describe(control), null, ScreenCheck.fault(control, window));
        Rect shown = new Rect();
        assertTrue(ScreenCheck.describe(control) + " shows", control.getGlobalVisibleRect(shown));
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, shown.exactCenterX(), shown.exactCenterY(), 0);
            window.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        StartRun.settle();
    }
}
