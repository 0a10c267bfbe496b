package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.PageItem;
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.stat2.StatAgentTest;
import app.stat2.StatContext;
import app.tab.TabSource;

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
        PageItem page = new PageItem(100004, "home", null, null, null, null, "100004", 1, 0, 0,
                -1, 0L, null, 0, 0, 0L, null, 0, 0L, "");
        List<PageItem> pages = new ArrayList<>(Collections.singletonList(page));
        List<TabItem> tabs = new ArrayList<>(Collections.singletonList(new TabItem(10, "home", 0, null, null,
                null, null, null, null, 0, 0, pages, 2, false, 0, 1)));
        TabSource config = new TabSource() {
            @Override public Map<Integer, String> getTabTitles() { return Collections.emptyMap(); }
            @Override public List<TabItem> getTabItems() { return tabs; }
            @Override public int[] getTabIconIds() { return new int[0]; }
        };
        TabManager manager = TabManager.Companion.getInstance();
        manager.initWithConfig(config);
        assertTrue(manager.getInitLatch().await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 100 && manager.getFirstTabId() != 10; i++) {
            Thread.sleep(50);
        }

        SearchJumpStats.reportSearchJump(StatEvent.PAGE_CLICK_ENTER);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventSender");
        for (int i = 0; i < 100 && logs.isEmpty(); i++) {
            Thread.sleep(50);
            logs = ShadowLog.getLogsForTag("EventSender");
        }
        assertEquals(1, logs.size());
        String event = logs.get(0).msg;
        assertTrue(event, event.contains("mod_id=10"));
        assertTrue(event, event.contains("page_id=100004"));
        assertTrue(event, event.contains("rela_cont_desc=search_breeno"));
    }
}
