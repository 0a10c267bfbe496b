package util;

import android.app.Activity;

import com.nearme.play.app.StartupCallbacks;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class AppLifecycleTest {

    @Test
    public void countsStartedActivitiesAndReportsForegroundAndBackground() {
        List<String> events = new ArrayList<>();
        AppLifecycle.Callbacks recorder = new AppLifecycle.Callbacks() {
            @Override
            public void onForeground(Activity activity) {
                events.add("foreground");
            }

            @Override
            public void onBackground(Activity activity) {
                events.add("background");
            }
        };
        AppLifecycle.instance.register(recorder);
        try {
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
            assertTrue(AppLifecycle.instance.isForeground());
            ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
            // one activity hands over to the next: still in the foreground
            first.stop();
            assertEquals(1, events.size());
            second.stop();
            assertFalse(AppLifecycle.instance.isForeground());
            first.start();
            assertEquals(List.of("foreground", "background", "foreground"), events);
        } finally {
            AppLifecycle.instance.unregister(recorder);
        }
    }

    @Test
    public void startupCallbacksRecordTheFirstForegroundOnce() {
        StartupCallbacks startup = new StartupCallbacks();
        AppLifecycle.instance.register(startup);
        try {
            BaseApp app = BaseApp.getSharedBaseApp();
            app.setBaseTime(0L);
            ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().start();
            long firstForeground = app.getBaseTime();
            assertNotEquals(0L, firstForeground);

            activity.stop();
            app.setBaseTime(5L);
            activity.start();
            // a later return to the foreground is no startup milestone
            assertEquals(5L, app.getBaseTime());
        } finally {
            AppLifecycle.instance.unregister(startup);
        }
    }
}
