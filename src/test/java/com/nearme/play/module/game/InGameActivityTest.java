package com.nearme.play.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.app.BaseApp;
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
import java.util.Collections;
import java.util.List;

import app.account.LoginHelperTest;
import app.cache.InstanceFactory;
import app.flags.BlankEvent;
import app.flags.EmptyGameData;
import app.instance.ServiceHolder;
import app.view.GameRepository;
import game.setting.GameSettings;
import view.CampView;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class InGameActivityTest {

    /** What the screen asked of the game lifecycle: method name, then its argument if any. */
    private final List<String> lifecycle = new ArrayList<>();
    private ActivityController<InGameActivity> controller;

    @Before
    public void setUp() {
        BaseApp.setSystemSetup(true);
        AppBusinessProxy.setDataStore(RelaxationActivityTest.dataStore());
        GameInfo game = new GameInfo();
        game.setPkgName("chess");
        game.setBattleMode(2);
        GameRepository repository = (GameRepository) Proxy.newProxyInstance(GameRepository.class.getClassLoader(),
                new Class[]{GameRepository.class},
                (p, m, a) -> m.getName().equals("getGameInfo") ? game : null);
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
                if (key == GameRepository.class) {
                    return (T) repository;
                }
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
        BaseApp.setSystemSetup(false);
    }

    @Test
    public void theGameAsksForARematchWhenTheOpponentLeftAndClosesWhenTheLifecycleEnds() {
        controller = Robolectric.buildActivity(InGameActivity.class,
                new Intent().putExtra("key_game_id", "chess")).setup();
        ShadowLooper.idleMainLooper();
        InGameActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        lifecycle.clear();

        EventBus.getDefault().post(new EmptyGameData());
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("showMessage chess"), lifecycle);

        EventBus.getDefault().post(new BlankEvent());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMicButtonTurnsOnAMicThatWasSavedOff() {
        GameSettings settings = new GameSettings();
        settings.setMicrophoneEnabled(false);
        try {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
            controller = Robolectric.buildActivity(InGameActivity.class,
                    new Intent().putExtra("key_game_id", "chess")).setup();
            ShadowLooper.idleMainLooper();

            controller.get().findViewById(R.id.micro_button).performClick();
            ShadowLooper.idleMainLooper();

            assertTrue(settings.isMicrophoneEnabled());
            assertTrue(controller.get().findViewById(R.id.micro_button).isSelected());
        } finally {
            settings.setMicrophoneEnabled(true);
        }
    }
}
