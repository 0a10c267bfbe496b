package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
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

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import app.stat2.ExposureReporterTest;
import app.stat2.StatAgentTest;
import app.stat2.StatContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class HotPageStatReporterTest {

    @Before
    public void setUp() {
        // the statistics sender logs what it sends in a debuggable app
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
    public void theHotPagesRequestResultIsReportedWithItsSizeOrItsError() throws Exception {
        HotPageStatReporter.INSTANCE.reportReqSuccess("12");
        HotPageStatReporter.INSTANCE.reportReqError(null, "timeout");

        List<String> sent = ExposureReporterTest.sentEvents(2);
        assertEquals(sent.toString(), 2, sent.size());
        String success = sent.get(0).contains("req_result=1") ? sent.get(0) : sent.get(1);
        String error = sent.get(0).contains("req_result=0") ? sent.get(0) : sent.get(1);
        assertTrue(success, success.contains("svr_card_size=12"));
        assertTrue(error, error.contains("svr_card_size=0") && error.contains("error_msg=timeout")
                && error.contains("error_code=") && !error.contains("error_code=null"));
    }
}
