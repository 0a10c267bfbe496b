package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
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

import app.stat2.StatAgentTest;
import app.stat2.StatContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class SearchJumpStatsTest {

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

    @Test
    public void searchJumpIsReportedAgainstTheFirstTabAndItsFirstPage() throws Exception {
        // the tabs as they stand (shared by the process; this test leaves them as they are)
        TabManager manager = TabManager.Companion.getInstance();
        String firstTab = String.valueOf(manager.getFirstTabId());
        String firstPage = String.valueOf(manager.getFirstPageId());

        SearchJumpStats.reportSearchJump(StatEvent.PAGE_CLICK_ENTER);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventSender");
        for (int i = 0; i < 100 && logs.isEmpty(); i++) {
            Thread.sleep(50);
            logs = ShadowLog.getLogsForTag("EventSender");
        }
        assertEquals(1, logs.size());
        String event = logs.get(0).msg;
        assertTrue(event, event.contains("mod_id=" + firstTab));
        assertTrue(event, event.contains("page_id=" + firstPage));
        assertTrue(event, event.contains("rela_cont_desc=search_breeno"));
    }
}
