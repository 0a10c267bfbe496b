package com.oplus.play.middleware.comp.common.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.platform.AppInfo2;
import app.stat2.ExposureReporterTest;
import app.stat2.StatAgentTest;
import app.stat2.StatCache;
import app.stat2.StatContext;

import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import pagestat.PageStatInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class BaseQgFragmentTest {

    @Before
    public void setUp() {
        AppInfo2.provider = null;
        ExposureReporterTest.setUpStatistics();
        StatContext.getInstance().init();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    private static String sent(String name) throws InterruptedException {
        String[] sent = new String[1];
        TestSetup.awaitOffMain(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventSender")) {
                if (item.msg.contains(name)) sent[0] = item.msg;
            }
            return sent[0] != null;
        });
        return sent[0];
    }

    /** A fragment that becomes visible takes over the cached page ids and reports its show; hiding it reports the leave. */
    @Test
    public void aShownFragmentReportsItsPageAndItsLeaveWhenHidden() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Page page = new Page();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("40", StatCache.getInstance().getModule());
        assertEquals("401", StatCache.getInstance().getPage());
        String show = sent("n=602");
        assertTrue(String.valueOf(show), show != null && show.contains("page_id=401"));

        host.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        String leave = sent("n=603");
        assertTrue(String.valueOf(leave), leave != null && leave.contains("page_id=401") && leave.contains("dur="));
    }

    public static class Page extends BaseQgFragment {
        @Override
        public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public PageStatInfo getTracker() {
            return new PageStatInfo("40", "401");
        }
    }
}
