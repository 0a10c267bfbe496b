package com.nearme.play.module.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartStampsRouteTest;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.UrlProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import server.AppServer;

/**
 * After the splash, a signed-in user's on-site message (the server stand-in's, from data.txt) comes as a notification
 * with its title and text, which opens its link marked as an inbox message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class OnSiteMessageTest {

    private AppServer server;
    private UrlProvider host;

    @Before
    public void setUp() throws Exception {
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        server = AppServer.start(data);
        host = AppBusinessProxy.getUrlProvider();
        AppBusinessProxy.setUrlProvider(() -> server.getUrl());
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        EditUserViewModelTest.online();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        TestSetup.setLoginState(new LoginState.Pending());
        User user = new User();
        user.setPlatformToken(server.data.account.token);
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class},
                (proxy, method, args) -> method.getName().equals("getUser") ? user : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        // the first login event of this process
        MainKtUtils.INSTANCE.setLoginHandled(false);
    }

    @After
    public void tearDown() {
        server.stop();
        AppBusinessProxy.setUrlProvider(host);
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        TestSetup.signOut();
    }

    @Test
    public void theSignedInUsersOnSiteMessageComesAsANotificationOpeningItsLink() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        MainKtUtils.INSTANCE.handleLoginAfterSplashEvent(activity, activity);

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        for (long end = System.currentTimeMillis() + 10000; posted.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            posted = shadowOf(manager).getAllNotifications();
        }
        assertEquals(1, posted.size());
        // data.txt: onsite|801|Rooftop Runner is waiting|Your daily run gives 20 coins today.|oaps://qg/game/detail?gameId=2001
        Notification notification = posted.get(0);
        assertEquals("Rooftop Runner is waiting", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your daily run gives 20 coins today.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        String link = shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("oapsurl");
        assertEquals("oaps://qg/game/detail?gameId=2001&in_box=true&message_id=801", link);
        assertTrue(notification.getLargeIcon() != null);
    }
}
