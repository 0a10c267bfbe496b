package app.welfare.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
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
public class VoucherStatsTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
        RalneLiaStatData.KEY_MOD_ID_VALUE = null;
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void aGrantClickIsReportedWithItsTabAndKeptAsTheCurrentStatData() throws Exception {
        VoucherStats.reportGrantClick("coupons");

        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("rela_cont_desc=coupons"));
        assertTrue(sent.get(0), sent.get(0).contains("cont_desc=vou_grant"));
        // the click is sent as a stat event, so its module becomes the current stat data
        assertEquals("10", RalneLiaStatData.KEY_MOD_ID_VALUE);
    }
}
