package app.welfare.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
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

import app.stat2.StatAgentTest;
import app.stat2.StatContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class VoucherStatsTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) ->
                        method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
        StatContext.getInstance().init();
        RalneLiaStatData.KEY_MOD_ID_VALUE = null;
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
    public void aGrantClickIsReportedWithItsTabAndKeptAsTheCurrentStatData() throws Exception {
        VoucherStats.reportGrantClick("coupons");

        List<String> sent = sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("rela_cont_desc=coupons"));
        assertTrue(sent.get(0), sent.get(0).contains("cont_desc=vou_grant"));
        // the click is sent as a stat event, so its module becomes the current stat data
        assertEquals("10", RalneLiaStatData.KEY_MOD_ID_VALUE);
    }
}
