package com.nearme.play.module.mygame.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.common.dao.AppDatabase;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.nearme.play.model.data.GameDto;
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
import app.state2.UiState;
import app.cache.InstanceFactory;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import server.AppServer;

/**
 * My games (MyMiniGamesRepository, as MyMiniGamesActivity loads it): the signed-in account's recently played games and,
 * under My favourites, its favourite games, the latest first, from the server stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class MyMiniGamesRepositoryTest {

    private AppServer server;
    private AppDatabase database;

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
        // the app's services (the games' store that CardGameConverter reads), with the signed-in session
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
        server.stop();
        ServiceHolder.setFactory(null);
        RequiredServiceHolder.setFactory(null);
        database.close();
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void myFavouritesHoldTheAccountsFavouriteGames() throws Exception {
        MyMiniGamesRepository repository = new MyMiniGamesRepository();
        repository.loadMyMiniGamesData(true, "", "");
        long end = System.currentTimeMillis() + 10000;
        while (!(repository.getUiState().getValue() instanceof UiState.Success) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        UiState.Success state = (UiState.Success) repository.getUiState().getValue();
        List<String> names = new ArrayList<>();
        for (GameDto game : state.getCollectionGames()) {
            names.add(game.getGameInfo().getDisplayName());
        }
        assertEquals(List.of("Quick Chess", "Lazy Fishing", "Number Tiles"), names);
        assertEquals(3, state.getRecentPlayGames().size());
        repository.clear();
    }
}
