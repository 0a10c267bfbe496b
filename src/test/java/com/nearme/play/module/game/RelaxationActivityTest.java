package com.nearme.play.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nearme.play.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.web.api.component.InteractiveWebViewExp;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import java.util.Collections;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.view.GameRepository;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import view.CampView;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class RelaxationActivityTest {

    private final List<String> campNames = new ArrayList<>();
    private final List<ActivityController<RelaxationActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        BaseApp.setSystemSetup(true);
        AppBusinessProxy.setDataStore(dataStore());
    }

    @After
    public void tearDown() {
        for (ActivityController<RelaxationActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        for (android.app.Activity activity : FeatureManager.getActivities()) {
            FeatureManager.onActivityDestroyed(activity);
        }
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(false);
    }

    public static AppDataStore dataStore() {
        return (AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> method.getName().equals("getStatParams") ? Collections.emptyMap() : null);
    }

    private void games(Observable<GameInfo> answer) {
        GameRepository repository = (GameRepository) Proxy.newProxyInstance(GameRepository.class.getClassLoader(),
                new Class[]{GameRepository.class},
                (p, m, a) -> m.getName().equals("getGameObservable") ? answer : null);
        CampView campView = (CampView) Proxy.newProxyInstance(CampView.class.getClassLoader(),
                new Class[]{CampView.class},
                (p, m, a) -> {
                    if (m.getName().equals("setCampName")) {
                        campNames.add((String) a[0]);
                    }
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                if (key == GameRepository.class) {
                    return (T) repository;
                }
                return key == CampView.class ? (T) campView : null;
            }
        });
    }

    private RelaxationActivity play(String gameId) {
        Intent intent = new Intent().putExtra("gameId", gameId);
        ActivityController<RelaxationActivity> controller = Robolectric.buildActivity(RelaxationActivity.class, intent).setup();
        opened.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void aSingleGameOpensItsPageAtTheGamesUrl() {
        GameInfo game = new GameInfo();
        game.setPkgName("com.game.puzzle");
        game.setResourceType(1);
        game.setGameUrl("https://games.example/puzzle/index.html");
        game.setVid(7L);
        game.setAppid(70L);
        games(Observable.just(game));

        RelaxationActivity activity = play("com.game.puzzle");

        ViewGroup container = activity.findViewById(R.id.container);
        InteractiveWebViewExp page = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof InteractiveWebViewExp) {
                page = (InteractiveWebViewExp) container.getChildAt(i);
            }
        }
        assertEquals("com.game.puzzle", page.getPkgName());
        assertEquals("https://games.example/puzzle/index.html", shadowOf((WebView) page).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aGameWhoseInfoCannotBeLoadedClosesTheScreen() {
        games(Observable.error(new IllegalStateException("offline")));

        RelaxationActivity activity = play("com.game.puzzle");

        assertTrue(activity.isFinishing());
        assertEquals(List.of("load gameInfo error"), campNames);
    }

    @Test
    public void gameInfoThatComesAfterTheScreenClosedReportsNoLoadError() {
        PublishSubject<GameInfo> answer = PublishSubject.create();
        games(answer);
        RelaxationActivity activity = play("com.game.puzzle");
        ActivityController<RelaxationActivity> controller = opened.remove(0);
        controller.pause().stop().destroy();

        GameInfo game = new GameInfo();
        game.setPkgName("com.game.puzzle");
        game.setGameUrl("https://games.example/puzzle/index.html");
        answer.onNext(game);
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isDestroyed());
        assertEquals(Collections.emptyList(), campNames);
    }
}
