package app.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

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

import app.stat2.StatAgentTest;
import app.stat2.StatContext;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class InstallStatsTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) ->
                        "getStatParams".equals(method.getName()) ? Collections.emptyMap() : null));
        StatContext.getInstance().init();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    static List<ShadowLog.LogItem> sentEvents() throws InterruptedException {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventSender");
        for (int i = 0; i < 100 && logs.isEmpty(); i++) {
            Thread.sleep(50);
            logs = ShadowLog.getLogsForTag("EventSender");
        }
        return logs;
    }

    @Test
    public void successfulInstallIsReportedWithBothVersionsAndNoErrorReason() throws Exception {
        InstallStats.reportInstallSuccess("com.example.game", "12", "11");

        List<ShadowLog.LogItem> sent = sentEvents();
        assertEquals(1, sent.size());
        String event = sent.get(0).msg;
        assertTrue(event, event.contains("n=7010"));
        assertTrue(event, event.contains("p_k=com.example.game"));
        assertTrue(event, event.contains("app_version=12"));
        assertTrue(event, event.contains("pre_app_version=11"));
        assertTrue(event, event.contains("error_reason=,") || event.contains("error_reason=}"));
    }
}
