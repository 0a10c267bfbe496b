package com.oplus.play.feature.game.internal.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.MiniProgramPlatform;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import app.cache.InstanceFactory;
import app.stat2.ExposureReporterTest;
import app.instance.ServiceHolder;
import game.launch2.GameStartResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class GameStartHelperTest {
    private InstanceFactory appServices;

    @Before
    public void setUp() {
        appServices = ServiceHolder.getFactory();
        // the app's services (game repository ...) as far as a start needs them: they take the calls
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T create(Class<T> key) {
                return (T) Proxy.newProxyInstance(key.getClassLoader(), new Class<?>[]{key}, (proxy, method, args) -> null);
            }
        });
        GameStartHelper.setLastLaunchTime(0);
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        ServiceHolder.setFactory(appServices);
        AppBusinessProxy.setDataStore(null);
    }

    private static GameInfo douyinGame() {
        GameInfo game = new GameInfo();
        game.setPkgName("com.example.minigame");
        game.setPlatformType(MiniProgramPlatform.DOUYIN);
        game.setGameUrl("snssdk1128://microgame?app_id=1");
        return game;
    }

    @Test
    public void aThirdPartyMiniGameStartsThroughItsPlatformsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        GameStartResult result = GameStartHelper.startGame(activity, douyinGame());

        assertSame(GameStartResult.RESULT_8, result);
        assertEquals("snssdk1128://microgame?app_id=1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noGameOrASecondStartWithinASecondIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertSame(GameStartResult.RESULT_100, GameStartHelper.startGame(activity, null));

        assertSame(GameStartResult.RESULT_8, GameStartHelper.startGame(activity, douyinGame()));
        assertSame(GameStartResult.RESULT_200, GameStartHelper.startGame(activity, douyinGame()));
    }
}
