package app.stat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class PageHealthStatTest {

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void aPageHealthScoreIsReportedWithItsSceneAndTrace() throws Exception {
        ExposureReporterTest.setUpStatistics();

        PageHealthStat.INSTANCE.reportHealth("search_result", "list_exposure", 50, "tr-9");

        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.contains("n=2022"));
        assertTrue(event, event.contains("scene=search_result"));
        assertTrue(event, event.contains("category=list_exposure"));
        assertTrue(event, event.contains("score=50"));
        assertTrue(event, event.contains("trace_id=tr-9"));
    }
}
