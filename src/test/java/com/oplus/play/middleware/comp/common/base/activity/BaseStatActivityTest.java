package com.oplus.play.middleware.comp.common.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import app.stat2.StatAgentTest;
import app.stat2.StatCache;
import app.platform.AppInfo2;
import app.stat2.StatContext;

import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pagestat.PageStatInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class BaseStatActivityTest {

    private final List<String> storeCalls = new ArrayList<>();

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    storeCalls.add(method.getName());
                    return method.getName().equals("getStatParams") ? Collections.emptyMap() : null;
                }));
        // a provider left by another test would answer the login state
        AppInfo2.provider = null;
        StatContext.getInstance().init();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    /** A page with its own ids: resuming caches them and flushes pending stats; show and leave report them. */
    @Test
    public void aPageReportsItsShowAndLeaveUnderItsOwnIds() throws Exception {
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        assertEquals("30", StatCache.getInstance().getModule());
        assertEquals("301", StatCache.getInstance().getPage());
        assertTrue(storeCalls.toString(), storeCalls.contains("flush"));

        controller.get().onWindowFocusChanged(true);
        controller.pause();

        String[] sent = new String[2];
        TestSetup.awaitOffMain(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventSender")) {
                if (item.msg.contains("n=602")) sent[0] = item.msg;
                if (item.msg.contains("n=603")) sent[1] = item.msg;
            }
            return sent[0] != null && sent[1] != null;
        });
        String show = sent[0];
        String leave = sent[1];
        assertTrue(String.valueOf(show), show != null && show.contains("module_id=30") && show.contains("page_id=301"));
        assertTrue(String.valueOf(leave), leave != null && leave.contains("page_id=301") && leave.contains("dur="));
    }

    public static class Page extends BaseStatActivity {
        @Override
        protected void initContent(android.os.Bundle savedInstanceState) {
        }

        @Override
        public PageStatInfo getTracker() {
            return new PageStatInfo("30", "301");
        }
    }
}
