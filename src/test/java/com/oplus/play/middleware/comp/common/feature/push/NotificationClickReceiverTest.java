package com.oplus.play.middleware.comp.common.feature.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import app.platform.AppInfo2;
import app.platform.AppInfoProvider;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickReceiverTest {

    @After
    public void tearDown() {
        AppInfo2.provider = null;
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void clickOpensTheAppAndHandsTheIntentToTheDataStore() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName(app.getPackageName(), "com.nearme.play.module.main.LauncherActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        AppInfo2.provider = (AppInfoProvider) Proxy.newProxyInstance(AppInfoProvider.class.getClassLoader(),
                new Class<?>[]{AppInfoProvider.class},
                (proxy, method, args) -> method.getName().equals("getPackageName") ? app.getPackageName() : null);
        Intent[] handled = new Intent[1];
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("handleNotificationClick")) {
                        handled[0] = (Intent) args[1];
                    }
                    return null;
                }));

        Intent click = new Intent();
        new NotificationClickReceiver().onReceive(app, click);

        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        assertSame(click, handled[0]);
    }
}
