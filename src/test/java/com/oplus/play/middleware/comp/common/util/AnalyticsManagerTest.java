package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.oplus.play.standalone.stat.constant.StatConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import app.stat2.ExposureReporterTest;
import app.stat2.StatAgentTest;
import app.stat2.StatContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class AnalyticsManagerTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // the app names the event its online time goes out with
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getOnlineTimeEvent")) {
                        return StatConstant.StatEvent.OVERSEA_LAUNCH_TIME;
                    }
                    return method.getName().equals("getStatParams") ? Collections.emptyMap() : null;
                }));
        StatContext.getInstance().init();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        AnalyticsManager.INSTANCE.getAnalytics().setBattleId(null);
    }

    @Test
    public void aGamesOnlineTimeGoesOutWithTheBattleItWasPlayedIn() throws Exception {
        AnalyticsManager.INSTANCE.getAnalytics().setBattleId("battle-9");
        AnalyticsManager.INSTANCE.getAnalytics().reportGameOnlineTime("com.game.a", 42);

        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.contains("n=" + StatConstant.StatEvent.OVERSEA_LAUNCH_TIME.nameCode()));
        assertTrue(event, event.contains("use_time=42") && event.contains("p_k=com.game.a") && event.contains("battle_id=battle-9"));
    }
}
