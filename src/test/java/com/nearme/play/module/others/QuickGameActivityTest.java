package com.nearme.play.module.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.EventBus2;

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
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.view.GameLauncherService;
import app.view.GameRepository;
import gameres.GameResEvent;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class QuickGameActivityTest {

    private final List<String> launched = new ArrayList<>();
    private final List<ActivityController<QuickGameActivity>> opened = new ArrayList<>();
    private boolean wasSetUp;

    @Before
    public void setUp() {
        wasSetUp = TestSetup.markSystemSetUp();
        com.oplus.play.middleware.comp.common.util.AppBusinessProxy.setDataStore(
                com.nearme.play.module.game.RelaxationActivityTest.dataStore());
    }

    @After
    public void tearDown() {
        // a finished screen leaves the event bus only when destroyed
        for (ActivityController<QuickGameActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        ServiceHolder.setFactory(null);
        com.oplus.play.middleware.comp.common.util.AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    private void services(Observable<GameInfo> game) {
        GameRepository repository = (GameRepository) Proxy.newProxyInstance(GameRepository.class.getClassLoader(),
                new Class[]{GameRepository.class},
                (p, m, a) -> m.getName().equals("getGameObservable") && game != null ? game : null);
        GameLauncherService launcher = (GameLauncherService) Proxy.newProxyInstance(GameLauncherService.class.getClassLoader(),
                new Class[]{GameLauncherService.class},
                (p, m, a) -> {
                    if (m.getName().equals("launchGame")) {
                        launched.add(((GameInfo) a[1]).getPkgName());
                        return true;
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
                return key == GameLauncherService.class ? (T) launcher : null;
            }
        });
    }

    private ActivityController<QuickGameActivity> open(String pkgName) {
        Intent intent = new Intent().putExtra("Extra", pkgName);
        ActivityController<QuickGameActivity> controller = Robolectric.buildActivity(QuickGameActivity.class, intent).setup();
        opened.add(controller);
        return controller;
    }

    private static GameInfo game(String pkgName, int resourceType) {
        GameInfo info = new GameInfo();
        info.setPkgName(pkgName);
        info.setResourceType(resourceType);
        return info;
    }

    @Test
    public void aQuickGameLinkLaunchesTheGameAndCloses() {
        services(Observable.just(game("com.game.snake", 0)));

        QuickGameActivity activity = open("com.game.snake").get();

        assertEquals(List.of("com.game.snake"), launched);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGameStillDownloadingLaunchesWhenItsOwnResourcesAreReady() {
        PublishSubject<GameInfo> lookup = PublishSubject.create();
        services(lookup);
        QuickGameActivity activity = open("com.game.snake").get();
        // a lookup that has not answered yet ignores resource events
        EventBus2.post(new GameResEvent(0, "com.game.snake", 0));
        ShadowLooper.idleMainLooper();
        assertTrue(launched.isEmpty());

        // a mini-program game is handed to the mini-program launcher; the screen waits
        lookup.onNext(game("com.game.snake", 2));
        assertFalse(activity.isFinishing());
        EventBus2.post(new GameResEvent(0, "com.game.other", 0));
        EventBus2.post(new GameResEvent(1, "com.game.snake", 0));
        ShadowLooper.idleMainLooper();
        assertTrue(launched.isEmpty());

        EventBus2.post(new GameResEvent(0, "com.game.snake", 0));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("com.game.snake"), launched);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLookupThatAnswersAfterTheScreenClosedLaunchesNothing() {
        PublishSubject<GameInfo> lookup = PublishSubject.create();
        services(lookup);
        ActivityController<QuickGameActivity> controller = open("com.game.snake");
        controller.pause().stop().destroy();
        opened.remove(controller);

        lookup.onNext(game("com.game.snake", 0));

        assertTrue(launched.isEmpty());
    }

    @Test
    public void aGameThatCannotBeFoundClosesTheScreenWithoutLaunching() {
        services(Observable.error(new IllegalStateException("unknown game")));

        QuickGameActivity activity = open("com.game.none").get();

        assertTrue(launched.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
