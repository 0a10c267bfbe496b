package com.nearme.play.module.recentplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartStampsRouteTest;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import server.AppServer;

/**
 * The recently played page's games (RecentPlayCardManager, as RecentlyPlayedActivity asks them): every game the signed-in
 * account played, the latest first, from the server stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class RecentlyPlayedGamesTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        File data = new File("stubs/server/data.txt");
        server = AppServer.start(data.exists() ? data : new File("../../stubs/server/data.txt"));
        AppBusinessProxy.setUrlProvider(() -> server.getUrl());
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        EditUserViewModelTest.online();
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
    }

    @After
    public void tearDown() {
        server.stop();
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void theListHoldsEveryGameTheAccountPlayedTheLatestFirst() throws Exception {
        List<String> names = new ArrayList<>();
        RecentPlayCardManager.getInstance().requestRecentlyPlayedGames(new RecentPlayCardManager.LoadCallback() {
            @Override
            public void onSuccess7(List<RecentPlayItem> items, String traceId) {
                if (names.isEmpty() && items != null) {
                    for (RecentPlayItem item : items) {
                        names.add(((RecentPlayItem.GameItem2) item).getGame().getName());
                    }
                }
            }

            @Override
            public void onFailure4() {
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (names.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        assertEquals(List.of("Rooftop Runner", "Block Stack", "Quick Chess"), names);
    }
}
