package com.nearme.play.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.nearme.play.app.AppChina;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.widget.tab.CDOColorNavigationView;
import com.nearme.play.module.main.LauncherActivity;
import com.nearme.play.module.main.MainActivity;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.launcher.PermissionHelper2;

/**
 * The program's start, as the manifest joins it: AppChina, the launcher, the consent statement of a
 * first start and the notification permission it asks, the main screen with its tab bar; a second start needs no
 * consent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.FreshApp.class)
public class AppStartTest {

    /**
     * The app as a new process starts it: the process-wide bus isn't set yet, nor the platform
     * service with the modules it registers, nor the home page's preload with the page it built (another
     * test's may stand there), and the system isn't set up yet (the consent's agreement sets it up).
     */
    public static class FreshApp extends AppChina {
        @Override
        public void onCreate() {
            BaseApp.setSystemSetup(false);
            resetDefaultBus();
            resetStatic("com.nearme.platform.QgPlatformService", "instance");
            resetStatic("preload.PreloadManager", "sInstance");
            super.onCreate();
        }
    }

    /** The screens a test started: closed after it, so that their timers don't run into later tests. */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    @Before
    public void setUp() {
        // a first start: no consent stored yet (the key-value store outlives a test)
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        // and the notification permission not asked yet
        PreferenceHelper.getDefaultPreference().putValue("KEY_CHECK_INIT_PERMISSION_NUM", 0);
        // nobody signed in, as on a first start (the login state is process-wide)
        TestSetup.signOut();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
        resetDefaultBus();
    }

    @Test
    public void aFirstStartAsksForConsentThenShowsTheMainScreenAndASecondStartDoesNot() throws InterruptedException {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppChina);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());

        Activity main = startFrom(launch);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // then the notification permission (SDK 33+), which the user allows; the first start then sets the system up
        assertFalse(BaseApp.isSystemSetup());
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(StartRun.allowRequestedPermissions(main));
        TestSetup.await(BaseApp::isSystemSetup);
        assertTrue(BaseApp.isSystemSetup());
        View tabBar = main.findViewById(R.id.navigation_view);
        assertNotNull(tabBar);
        assertEquals(View.VISIBLE, tabBar.getVisibility());
        // the server's tabs (the home scene's answer, which comes after the local ones): home, charts, videos, rewards, me
        TestSetup.await(() -> ((CDOColorNavigationView) tabBar).getMenu().size() == 5
                && "Videos".contentEquals(((CDOColorNavigationView) tabBar).getMenu().getItem(2).getTitle()));
        settle();
        assertEquals(5, ((CDOColorNavigationView) tabBar).getMenu().size());
        assertTabBarBelowThePagesShowingEachTab(main, (CDOColorNavigationView) tabBar);

        // the user leaves the app (its screens closed, the process and its stored choices kept) and starts it again
        for (ActivityController<? extends Activity> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
        ShadowDialog.reset();
        Activity again = startFrom(launch);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(again.isFinishing());
        assertEquals(5, ((CDOColorNavigationView) again.findViewById(R.id.navigation_view)).getMenu().size());
    }

    /** The tab bar lies at the bottom, below the pages, and a tab shows its page. */
    private static void assertTabBarBelowThePagesShowingEachTab(Activity main, CDOColorNavigationView tabBar) {
        View bar = tabBar.getCOUINavigationMenuView();
        View pages = main.findViewById(R.id.fl_welfare_tab_content);
        int[] barAt = new int[2];
        int[] pagesAt = new int[2];
        bar.getLocationInWindow(barAt);
        pages.getLocationInWindow(pagesAt);
        assertTrue(bar.getHeight() > 0);
        assertEquals(tabBar.getHeight(), bar.getBottom());
        assertTrue(barAt[1] >= pagesAt[1] + pages.getHeight());

        // each tab in turn and back to the first (the switches slide the pages in from either side)
        Fragment previous = tabBar.getCurrentFragment();
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            int id = tabBar.getMenu().getItem(i).getItemId();
            tabBar.getCOUINavigationMenuView().g(id).performClick();
            settle();
            Fragment page = tabBar.getCurrentFragment();
            assertEquals(String.valueOf(id), tabBar.getCurrentTabTag());
            assertTrue(page.isVisible());
            assertTrue(previous.isHidden());
            if (i == 4) {
                // Me: its page with the mine header, asking a signed-out user to sign in
                View subtitle = page.getView().findViewById(R.id.mine_login_subtitle);
                assertTrue(subtitle.isShown());
                assertEquals(main.getString(R.string.unlogin_sub_name), ((TextView) subtitle).getText().toString());
            }
            previous = page;
        }
    }

    /** Starts the launcher and the main screen it hands on to. */
    private static Activity startFrom(Intent launch) throws InterruptedException {
        Activity launcher = started(Robolectric.buildActivity(LauncherActivity.class, launch)).setup().get();
        TestSetup.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = started(Robolectric.buildActivity(MainActivity.class, next)).setup().get();
        settle();
        assertSame(main.getClass(), MainActivity.class);
        return main;
    }

    private static <T extends Activity> ActivityController<T> started(ActivityController<T> controller) {
        STARTED.add(controller);
        return controller;
    }

    /** Runs the app's main-thread work of the next two seconds (its delayed work). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    private static void resetDefaultBus() {
        resetStatic(EventBus.class.getName(), "defaultInstance");
    }

    private static void resetStatic(String className, String fieldName) {
        Class<?> type = ReflectionHelpers.loadClass(AppStartTest.class.getClassLoader(), className);
        ReflectionHelpers.setStaticField(type, fieldName, null);
    }
}
