package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.stat2.ExposureReporterTest;
import app.stat2.StatPositionData;

/** A card's exposure goes out as one event whose keys are filled from the card's position data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class CardStatReporterTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void aCardExposureSendsItsPositionDataAndALegacyZeroSourceKeyIsLeftOut() throws Exception {
        CardStatReporter.reportCardExposure(null);
        assertTrue(ExposureReporterTest.sentEvents(1).isEmpty());

        StatPositionData data = new StatPositionData();
        data.setUserId("100004");
        data.setRequestId("r1");
        data.setSrcKey("0");
        CardStatReporter.reportCardExposure(data);

        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.contains("page_id=100004"));
        assertTrue(event, event.contains("cont_id=r1"));
        assertFalse(event, event.contains("alg_id=0"));
    }
}
