package stat;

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

import app.push.PushStatHelper;
import app.stat2.ExposureReporterTest;
import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class PushStatManagerTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void aGameStartOpenedFromAPushIsReportedWithItsPackage() throws Exception {
        PushStatManager.getInstance().reportPushEvent("start_opas_start");
        PushStatHelper.getInstance().setSourceInfo("push", "com.demo.game");
        PushStatManager.getInstance().reportPushEvent("start_opas_end");

        List<String> sent = ExposureReporterTest.sentEvents(1);
        Thread.sleep(200);
        sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("n=2015"));
        assertTrue(sent.get(0), sent.get(0).contains("push_event=start_opas_end"));
        assertTrue(sent.get(0), sent.get(0).contains("pkg_name=com.demo.game"));
    }
}
