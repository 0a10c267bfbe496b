package com.nearme.play.module.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.dao.AppDatabase;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import app.stat2.ExposureReporterTest;

/** Another user's page opens from a tap on the user (once signed in), its title bar clear until the page scrolls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class UserActivityTest {

    private boolean wasSetUp;
    private AppDatabase database;
    private ActivityController<UserActivity> controller;

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
        wasSetUp = TestSetup.markSystemSetUp();
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        // a signed-in session: it runs what waits for the sign-in at once
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class<?>[]{UserSession.class}, (proxy, method, args) -> {
                    if (method.getName().equals("runWhenLoggedIn")) {
                        ((Runnable) args[0]).run();
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        database = TestSetup.installBusinesses(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ServiceHolder.setFactory(null);
        RequiredServiceHolder.setFactory(null);
        database.close();
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void anotherUsersPageOpens() {
        // from a screen that lists the user (e.g. the end of a game)
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserActivity.startWithUserId(from, "u2");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        controller = Robolectric.buildActivity(UserActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        UserActivity page = controller.get();
        assertFalse(page.isFinishing());
        View titleBar = page.findViewById(R.id.rl_title_bar);
        assertEquals(0, titleBar.getBackground().getAlpha());
    }
}
