package com.oplus.nearx.track.internal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import event.TrackEvent;

@RunWith(RobolectricTestRunner.class)
public class TrackEventConverterTest {

    @Test
    public void eventSentAsJsonComesBackAsTheEntityOfItsUploadAndNetType() throws Exception {
        TrackEventConverter converter = TrackEventConverter.INSTANCE;
        JSONObject json = converter.toJson(new TrackEventHashWifi(7L, "payload", 1234L, 2, false, 3, 0, 1, 0));
        TrackEvent event = converter.parseEvent(json.toString());
        assertTrue(event instanceof TrackEventHashWifi);
        assertEquals("payload", event.getData());
        assertEquals(1234L, event.getEventTime());
        assertEquals(7L, event.get_id());

        JSONObject realtime = converter.toJson(new TrackEventRealTime());
        assertTrue(converter.parseEvent(realtime.toString()) instanceof TrackEventRealTime);

        // an unknown upload type gives no event
        assertNull(converter.parseEvent(realtime.put("uploadType", 9).toString()));
    }
}
