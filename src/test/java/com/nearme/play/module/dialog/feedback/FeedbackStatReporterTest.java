package com.nearme.play.module.dialog.feedback;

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

/** The game feedback popup's exposure and its button clicks go out under the same (domestic) events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class FeedbackStatReporterTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void aButtonClickGoesOutBesideThePopupsExposure() throws Exception {
        FeedbackStatReporter.reportExposure("2001", "20010", "pkg.game", "1_2");
        FeedbackStatReporter.reportClick("2001", "20010", "pkg.game", true, "1_2");

        List<String> sent = ExposureReporterTest.sentEvents(2);
        assertEquals(2, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("c=CHINA_EXPOSE, n=10_1001_001,"));
        assertTrue(sent.get(1), sent.get(1).startsWith("c=CHINA_CLICK, n=10_1002_001,"));
        assertTrue(sent.get(1), sent.get(1).contains("cont_desc=game_feedback"));
    }
}
