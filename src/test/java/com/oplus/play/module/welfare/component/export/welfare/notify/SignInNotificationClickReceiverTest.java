package com.oplus.play.module.welfare.component.export.welfare.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.app.AppInfoProviderImpl;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;

import app.platform.AppInfo2;
import app.platform.AppInfoProvider;
import app.stat2.ExposureReporterTest;
import app.stat2.StatAgentTest;
import app.stat2.StatContext;

/** A tap on the sign-in reminder (the broadcast its receiver is declared for) opens the app and reports the tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class SignInNotificationClickReceiverTest {

    private Application app;
    private String enterId;
    private ComponentName launcher;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        // the app's provider, but under the package this test's application runs as
        AppInfoProvider appInfo = new AppInfoProviderImpl();
        AppInfo2.provider = (AppInfoProvider) Proxy.newProxyInstance(AppInfoProvider.class.getClassLoader(),
                new Class<?>[]{AppInfoProvider.class}, (proxy, method, args) ->
                        method.getName().equals("getPackageName") ? app.getPackageName() : method.invoke(appInfo, args));
        launcher = new ComponentName(app.getPackageName(), "com.nearme.play.module.main.LauncherActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // the statistics sender logs what it sends in a debuggable app
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        StatContext.getInstance().init();
        enterId = StatContext.getInstance().getManufacturer();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        StatContext.getInstance().setManufacturer(enterId);
        AppBusinessProxy.setDataStore(null);
        AppInfo2.provider = null;
    }

    @Test
    public void aTapOnTheReminderOpensTheAppAsItsEntryAndReportsTheClick() throws Exception {
        app.getPackageManager().getReceiverInfo(new ComponentName(app, SignInNotificationClickReceiver.class), 0);

        app.sendBroadcast(new Intent(app, SignInNotificationClickReceiver.class).putExtra("data", "client"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(launcher, opened.getComponent());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("103", StatContext.getInstance().getManufacturer());
        String click = null;
        for (String event : ExposureReporterTest.sentEvents(1)) {
            if (event.contains("cont_desc=check_notice")) {
                click = event;
            }
        }
        assertNotNull(click);
        assertTrue(click, click.contains("cont_type=popup"));
    }
}
