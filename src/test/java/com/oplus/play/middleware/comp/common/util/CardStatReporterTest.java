package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.stat2.ExposureReporterTest;
import app.stat2.StatContext;
import app.stat2.StatPositionData;

/** A card's exposure goes out as one event whose keys are filled from the card's position data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class CardStatReporterTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.isDefault()) {
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    return method.getName().equals("getStatParams") ? Collections.emptyMap() : null;
                }));
        StatContext.getInstance().init();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    private static List<String> sentEvents() throws InterruptedException {
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 40 && sent.isEmpty(); i++) {
            Thread.sleep(50);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventSender")) {
                sent.add(item.msg);
            }
        }
        return sent;
    }

    @Test
    public void aCardExposureSendsItsPositionDataAndALegacyZeroSourceKeyIsLeftOut() throws Exception {
        CardStatReporter.reportCardExposure(null);
        assertTrue(sentEvents().isEmpty());

        StatPositionData data = new StatPositionData();
        data.setUserId("100004");
        data.setRequestId("r1");
        data.setSrcKey("0");
        CardStatReporter.reportCardExposure(data);

        List<String> sent = sentEvents();
        assertEquals(sent.toString(), 1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.contains("page_id=100004"));
        assertTrue(event, event.contains("cont_id=r1"));
        assertFalse(event, event.contains("alg_id=0"));
    }
}
