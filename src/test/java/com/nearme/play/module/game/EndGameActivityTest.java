package com.nearme.play.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nearme.play.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.account.LoginHelperTest;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.view.GameRepository;
import io.reactivex.Observable;
import view.CampView;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class EndGameActivityTest {

    /** Calls the result screen made on the game services: method name, then its first argument if any. */
    private final List<String> calls = new ArrayList<>();
    private ActivityController<EndGameActivity> controller;

    /** Any service: records the calls to the game lifecycle and the repository, answers with empty values. */
    @SuppressWarnings("unchecked")
    private <T> T service(Class<T> type) {
        GameInfo game = new GameInfo();
        game.setPkgName("chess");
        game.setBattleMode(1);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if (type == CampView.class || type == GameRepository.class) {
                calls.add(a == null ? m.getName() : m.getName() + " " + a[0]);
            }
            return answer(m, game);
        });
    }

    private static Object answer(Method m, GameInfo game) {
        Class<?> r = m.getReturnType();
        if (r == GameInfo.class) {
            return game;
        }
        if (r == Observable.class) {
            return Observable.empty();
        }
        if (r == boolean.class) {
            return false;
        }
        if (r == int.class || r == long.class) {
            return r == int.class ? (Object) 0 : (Object) 0L;
        }
        return null;
    }

    @Before
    public void setUp() {
        BaseApp.setSystemSetup(true);
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (p, m, a) -> {
                    if (m.getName().equals("getStatParams")) {
                        return Collections.emptyMap();
                    }
                    return m.getName().equals("getService") ? service((Class<?>) a[0]) : null;
                }));
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> key) {
                return key.isInterface() ? service(key) : null;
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
    public void theResultShowsTheOpponentAndClosingLeavesTheRoom() {
        Bundle opponent = new Bundle();
        opponent.putString("id", "u2");
        opponent.putString("nickName", "Rival");
        opponent.putString("sex", "F");
        Intent intent = new Intent().putExtra("needPreEndGame", false).putExtra("pkg_name", "chess")
                .putExtra("opponentPlayerBundle", opponent).putExtra("gameOverResult", 1);
        controller = Robolectric.buildActivity(EndGameActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        EndGameActivity activity = controller.get();

        assertEquals("Rival", ((TextView) activity.findViewById(R.id.opponent_player_name)).getText().toString());
        assertTrue(calls.contains("updateProgress chess"));

        calls.clear();
        activity.findViewById(R.id.close_finish).performClick();
        assertEquals(Collections.singletonList("showCamps"), calls);
        assertTrue(activity.isFinishing());
    }
}
