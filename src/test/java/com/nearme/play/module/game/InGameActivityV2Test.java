package com.nearme.play.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.nearme.play.app.App;
import com.nearme.play.common.event.CheckAccountAuthEvent;
import com.nearme.play.common.model.data.entity.GameCampList;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.platform.AppInfo2;
import app.cache.InstanceFactory;
import app.flags.EmptyGameData;
import app.instance.ServiceHolder;
import com.nearme.play.qgipc.core.Channel;
import view.CampView;

@RunWith(RobolectricTestRunner.class)
@Config(application = InGameActivityV2Test.GameApp.class)
public class InGameActivityV2Test {

    /**
     * The app itself without its start (no runtimes): its shared instance is set while it is
     * attached, as on a device, and the anti-addiction manager of a game screen reads it.
     */
    public static class GameApp extends App {
        @Override
        public void onCreate() {
        }
    }

    /** What the battle asked of the game lifecycle: method name, then its argument if any. */
    private final List<String> lifecycle = new ArrayList<>();
    private ActivityController<InGameActivityV2> controller;

    @Before
    public void setUp() {
        BaseApp.setSystemSetup(true);
        // no game sub-process here: binding its service fails
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).declareComponentUnbindable(new ComponentName(app, Channel.Service0.class));
        AppBusinessProxy.setDataStore(RelaxationActivityTest.dataStore());
        CampView campView = (CampView) Proxy.newProxyInstance(CampView.class.getClassLoader(),
                new Class[]{CampView.class},
                (p, m, a) -> {
                    lifecycle.add(a == null ? m.getName() : m.getName() + " " + a[0]);
                    return m.getReturnType() == boolean.class ? false : null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == CampView.class ? (T) campView : null;
            }
        });
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        for (android.app.Activity activity : FeatureManager.getActivities()) {
            FeatureManager.onActivityDestroyed(activity);
        }
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        AppBusinessProxy.INSTANCE.setAppBusiness(null);
        AppInfo2.provider = null;
        App.setsSharedApp(null);
        BaseApp.setSystemSetup(false);
        // last, after the screen is gone: the refused bind leaves the process-wide channel "binding": other tests bind it afresh
        TestSetup.clearChannelFlags();
    }

    private static GameCamp camp(String uid, String name) {
        GamePlayer player = new GamePlayer();
        player.setId(uid);
        player.setOid(uid);
        player.setNickName(name);
        GameCamp camp = new GameCamp();
        camp.setGamePlayers(Collections.singletonList(player));
        return camp;
    }

    @Test
    public void theBattleAsksForARematchWhenTheOpponentLeftAndQuitsWhenTheAccountIsChecked() {
        GameCampList camps = new GameCampList();
        camps.setGameCamps(Arrays.asList(camp("u1", "Me"), camp("u2", "Rival")));
        Intent intent = new Intent().putExtra("key_game_id", "chess")
                .putExtra("key_self_uid", "u1").putExtra("key_game_camps", camps);
        controller = Robolectric.buildActivity(InGameActivityV2.class, intent).setup();
        ShadowLooper.idleMainLooper();
        assertFalse(controller.get().isFinishing());
        lifecycle.clear();

        EventBus.getDefault().post(new EmptyGameData());
        EventBus.getDefault().post(new CheckAccountAuthEvent());
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("showMessage chess", "refresh"), lifecycle);
    }

    @Test
    public void aBattleOpenedWithoutItsGameClosesAndIsDestroyedWithoutACrash() {
        ActivityController<InGameActivityV2> opened = Robolectric.buildActivity(InGameActivityV2.class).create();
        assertTrue(opened.get().isFinishing());

        opened.destroy();
    }
}
