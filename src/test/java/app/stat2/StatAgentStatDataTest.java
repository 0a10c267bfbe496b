package app.stat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.pm.ApplicationInfo;

import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.app.TestSetup;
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
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class StatAgentStatDataTest {

    /** The data store whose statistics values every event of the main process carries. */
    static void useDataStore(Map<String, String> statParams) {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getStatParams": return statParams;
                        case "getOnlineTimeEvent": return StatEvent.PAGE_CLICK_ENTER;
                        default: return null;
                    }
                }));
    }

    /** The events the statistics sender got so far, waiting up to 20 s for the given count. */
    static List<ShadowLog.LogItem> sentEvents(int atLeast) throws InterruptedException {
        TestSetup.awaitOffMain(() -> ShadowLog.getLogsForTag("EventSender").size() >= atLeast);
        return ShadowLog.getLogsForTag("EventSender");
    }

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        useDataStore(Collections.singletonMap("page_id", "101"));
        StatContext.getInstance().init();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void statEventLeavesOnlyItsOwnKeysInTheSharedStatData() throws Exception {
        RalneLiaStatData.CARD_ID_VALUE = "from an earlier event";
        StatContext.getInstance().createEvent(StatEvent.PAGE_CLICK_ENTER, 2).add("pos", "3").sendNow(true);

        assertEquals(1, sentEvents(1).size());
        assertEquals("101", RalneLiaStatData.PAGE_ID_VALUE);
        assertEquals("3", RalneLiaStatData.POS_VALUE);
        assertNull(RalneLiaStatData.CARD_ID_VALUE);
    }
}
