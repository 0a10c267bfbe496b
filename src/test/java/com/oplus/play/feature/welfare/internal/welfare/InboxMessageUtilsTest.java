package com.oplus.play.feature.welfare.internal.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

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
public class InboxMessageUtilsTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) ->
                        method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
        StatContext.getInstance().init();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void openingAnInboxNotificationReportsTheMessageClickOnlyForInboxLinks() throws Exception {
        InboxMessageUtils.INSTANCE.reportMessageOpened("oaps://qg/home?id=1");
        InboxMessageUtils.INSTANCE.reportMessageOpened("oaps://qg/home?id=1&in_box=true&message_id=77");

        List<String> sent = ExposureReporterTest.sentEvents(1);
        Thread.sleep(300);
        sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("message_id=77"));
        assertTrue(sent.get(0), sent.get(0).contains("rela_cont_type=bar"));
    }
}
