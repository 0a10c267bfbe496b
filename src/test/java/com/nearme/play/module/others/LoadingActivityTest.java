package com.nearme.play.module.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.common.util.concurrent.FutureCallback;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.LoginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;
import app.cache.InstanceFactory;
import app.connection.Connection;
import app.flags.ConnectionStateEvent;
import app.instance.ServiceHolder;
import app.platform.AppInfo2;
import app.platform.AppInfoProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class LoadingActivityTest {

    private final List<Boolean> results = new ArrayList<>();
    private final List<ActivityController<LoadingActivity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<LoadingActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        ServiceHolder.setFactory(null);
        AppInfo2.provider = null;
        LoginHelper.clearCallback();
    }

    /** The app's loading screen is the service class; the connection is in the given state. */
    private ActivityController<LoadingActivity> openLoading(ConnectionState state) {
        AppInfo2.provider = (AppInfoProvider) Proxy.newProxyInstance(AppInfoProvider.class.getClassLoader(),
                new Class<?>[]{AppInfoProvider.class},
                (proxy, method, args) -> method.getName().equals("getServiceClass") ? LoadingActivity.class : null);
        Connection connection = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
                new Class<?>[]{Connection.class},
                (proxy, method, args) -> method.getName().equals("getConnectionState") ? state : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == Connection.class ? (T) connection : null;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // the app's login is under way (the app-wide login state is shared by all screens)
        TestSetup.setLoginState(new LoginState.Pending());
        // no context given: the app starts it
        LoginHelper.openLoadingActivity(null, new FutureCallback<Boolean>() {
            @Override public void onSuccess(Boolean result) { results.add(result); }
            @Override public void onFailure(Throwable t) { }
        });
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, started).setup();
        opened.add(controller);
        return controller;
    }

    @Test
    public void theLoadingScreenWaitsForTheLoginAndReportsItToTheOpener() {
        LoadingActivity activity = openLoading(ConnectionState.CONNECTING).get();
        assertFalse(activity.isFinishing());

        EventBus2.post(new ConnectionStateEvent(ConnectionState.CONNECTING));
        assertFalse("other states keep it waiting", activity.isFinishing());
        assertTrue(results.isEmpty());

        EventBus2.post(new ConnectionStateEvent(ConnectionState.LOGINED));
        assertTrue(activity.isFinishing());
        assertEquals(List.of(true), results);
    }

    @Test
    public void aLostConnectionEndsTheScreenWithAFailureAndAnAlreadyLoggedInOneWaitsForNothing() {
        ActivityController<LoadingActivity> controller = openLoading(ConnectionState.CONNECTING);
        EventBus2.post(new ConnectionStateEvent(ConnectionState.DISCONNECT));
        assertTrue(controller.get().isFinishing());
        assertEquals(List.of(false), results);
        opened.remove(controller);
        controller.pause().stop().destroy();

        results.clear();
        LoadingActivity loggedIn = openLoading(ConnectionState.LOGINED).get();
        assertTrue(loggedIn.isFinishing());
        EventBus2.post(new ConnectionStateEvent(ConnectionState.DISCONNECT));
        assertTrue("a screen that closed at once never listened", results.isEmpty());
    }
}
