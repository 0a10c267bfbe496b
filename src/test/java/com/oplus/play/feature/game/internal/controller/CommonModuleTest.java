package com.oplus.play.feature.game.internal.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import app.stat2.ExposureReporterTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class CommonModuleTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getStatParams": return Collections.emptyMap();
                        case "getOnlineTimeEvent": return StatEvent.OVERSEA_LAUNCH_TIME;
                        default: return null;
                    }
                }));
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    /** The game's process reports its start and its stop; the main process sends the game's time in front. */
    @Test
    public void aGamesTimeInFrontIsSentWithItsPackageWhenItStops() throws Exception {
        CommonModule module = new CommonModule(RuntimeEnvironment.getApplication());

        module.showError("com.example.game");
        Thread.sleep(1100);
        module.showEmpty();

        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("p_k=com.example.game"));
        assertTrue(sent.get(0), sent.get(0).contains("use_time=1"));
    }
}
