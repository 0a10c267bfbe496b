package app.stat2;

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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class UeStatMonitorTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        UeStatMonitor.INSTANCE.setStatType("auto");
    }

    @Test
    public void aLoginStageIsReportedWithTheStartTypeAndOnlyTheGivenOutcome() throws Exception {
        UeStatMonitor.INSTANCE.setStatType("foreground");
        UeStatMonitor.INSTANCE.reportLoginChain("token", "fail", "401");
        UeStatMonitor.INSTANCE.reportLoginChain("account", "", "");

        List<String> sent = ExposureReporterTest.sentEvents(2);
        assertEquals(sent.toString(), 2, sent.size());
        String failed = sent.get(0).contains("stage=token") ? sent.get(0) : sent.get(1);
        String plain = sent.get(0).contains("stage=token") ? sent.get(1) : sent.get(0);
        assertTrue(failed, failed.contains("n=2024"));
        assertTrue(failed, failed.contains("type=foreground"));
        assertTrue(failed, failed.contains("result=fail"));
        assertTrue(failed, failed.contains("error_code=401"));
        assertTrue(plain, plain.contains("stage=account"));
        assertTrue(plain, plain.contains("type=foreground"));
        assertFalse(plain, plain.contains("result="));
        assertFalse(plain, plain.contains("error_code="));
    }
}
