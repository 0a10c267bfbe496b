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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

        long start = System.currentTimeMillis();
        module.showError("com.example.game");
        Thread.sleep(1100);
        module.showEmpty();
        long away = (System.currentTimeMillis() - start) / 1000;

        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("p_k=com.example.game"));
        // whole seconds, at most those that passed (a loaded machine may keep this thread waiting past the sleep)
        Matcher useTime = Pattern.compile("use_time=(\\d+)").matcher(sent.get(0));
        assertTrue(sent.get(0), useTime.find());
        long timed = Long.parseLong(useTime.group(1));
        assertTrue(sent.get(0), timed >= 1 && timed <= away);
    }
}
