package searchstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.stat2.ExposureReporterTest;
import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class SearchStatHelperTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        SearchStatHelper.onSearchResult();
    }

    @Test
    public void resultEventsNameTheListTheLastAnswerShowed() throws Exception {
        // Nothing found: the result page shows recommended games.
        SearchStatHelper.onEmptyResult();
        SearchStatHelper.onSearchResult("chess", 0);
        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        String empty = sent.get(0);
        assertTrue(empty, empty.contains("n=10_1003_000"));
        assertTrue(empty, empty.contains("keyword=chess"));
        assertTrue(empty, empty.contains("result_count=0"));
        assertTrue(empty, empty.contains("list=search_recommend"));

        ShadowLog.clear();
        SearchStatHelper.onResultFound();
        SearchStatHelper.onResultPageShow("chess");
        sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        String shown = sent.get(0);
        assertTrue(shown, shown.contains("n=601"));
        assertTrue(shown, shown.contains("page=search_result_page"));
        assertTrue(shown, shown.contains("list=search_result"));
        assertFalse(shown, shown.contains("search_recommend"));
    }

    @Test
    public void aStartedSearchNamesItsTriggerAndWhetherItUsedTheHint() throws Exception {
        SearchStatHelper.reportKeyboardHintSearch("puzzle");
        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.contains("n=10_1003_001"));
        assertTrue(event, event.contains("trigger=keyboard"));
        assertTrue(event, event.contains("word_type=hint"));
        assertTrue(event, event.contains("keyword=puzzle"));
    }
}
