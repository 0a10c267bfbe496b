package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.stat2.ExposureReporterTest;
import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class SearchJumpStatsTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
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

        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.contains("mod_id=" + firstTab));
        assertTrue(event, event.contains("page_id=" + firstPage));
        assertTrue(event, event.contains("rela_cont_desc=search_breeno"));
    }
}
