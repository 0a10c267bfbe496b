package app.report2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.stat2.ExposureReporterTest;
import app.stat2.StatCache;

/** A category card's download click goes out as event 308 of the category page or of its tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class StatReporter2Test {
    private Object loadedTabs;

    @Before
    public void setUp() throws Exception {
        ExposureReporterTest.setUpStatistics();
        // no tabs loaded yet (an earlier start in this process may have loaded some)
        loadedTabs = ReflectionHelpers.getField(TabManager.Companion.getInstance(), "tabItems");
        ReflectionHelpers.setField(TabManager.Companion.getInstance(), "tabItems", null);
    }

    @After
    public void tearDown() throws Exception {
        AppBusinessProxy.setDataStore(null);
        ReflectionHelpers.setField(TabManager.Companion.getInstance(), "tabItems", loadedTabs);
    }

    @Test
    public void aCardDownloadClickIsSentForTheCategoryPageOrItsTab() throws Exception {
        StatCache.getInstance().setModule("12");
        // as the category adapter calls it: the card's position, then its code
        StatReporter2.reportCardDownloadClick("ods1", "55", "3", "45", "alg", false, "e1");
        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.contains("n=308"));
        assertTrue(event, event.contains("page_id=5039"));
        assertTrue(event, event.contains("module_id=12"));
        assertTrue(event, event.contains("card_id=55"));
        assertTrue(event, event.contains("card_pos=3"));
        assertTrue(event, event.contains("card_code=45"));
        assertTrue(event, event.contains("trace_id=alg"));

        // on a tab: the tab page 106, whose tab id is unknown while no tabs are loaded
        StatReporter2.reportCardDownloadClick("ods1", "55", "3", "45", "alg", true, "e1");
        sent = ExposureReporterTest.sentEvents(2);
        assertEquals(sent.toString(), 2, sent.size());
        assertTrue(sent.get(1), sent.get(1).contains("page_id=106"));
        assertTrue(sent.get(1), sent.get(1).contains("module_id=-1"));
    }
}
