package stat;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.push.PushStatHelper;
import app.stat2.StatAgentTest;
import app.stat2.StatContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class PushStatManagerTest {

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

    private static List<String> sentEvents(int expected) throws InterruptedException {
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            sent.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventSender")) {
                sent.add(item.msg);
            }
            if (sent.size() >= expected) {
                break;
            }
            Thread.sleep(50);
        }
        return sent;
    }

    @Test
    public void aGameStartOpenedFromAPushIsReportedWithItsPackage() throws Exception {
        PushStatManager.getInstance().reportPushEvent("start_opas_start");
        PushStatHelper.getInstance().setSourceInfo("push", "com.demo.game");
        PushStatManager.getInstance().reportPushEvent("start_opas_end");

        List<String> sent = sentEvents(1);
        Thread.sleep(200);
        sent = sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("n=2015"));
        assertTrue(sent.get(0), sent.get(0).contains("push_event=start_opas_end"));
        assertTrue(sent.get(0), sent.get(0).contains("pkg_name=com.demo.game"));
    }
}
