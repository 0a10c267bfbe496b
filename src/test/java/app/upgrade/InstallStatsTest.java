package app.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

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
public class InstallStatsTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void successfulInstallIsReportedWithBothVersionsAndNoErrorReason() throws Exception {
        InstallStats.reportInstallSuccess("com.example.game", "12", "11");

        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.contains("n=7010"));
        assertTrue(event, event.contains("p_k=com.example.game"));
        assertTrue(event, event.contains("app_version=12"));
        assertTrue(event, event.contains("pre_app_version=11"));
        assertTrue(event, event.contains("error_reason=,") || event.contains("error_reason=}"));
    }
}
