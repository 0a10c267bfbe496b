package com.oplus.play.middleware.comp.common.feature.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationDeleteReceiverTest {

    @Test
    public void reportsDeleteOnlyForAMessagePayload() {
        NotificationDeleteReceiver receiver = new NotificationDeleteReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("data", ""));
        assertTrue(ShadowLog.getLogsForTag("HeytapPushManager").isEmpty());

        receiver.onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("data", "{\"content\":\"hello\",\"notifyID\":7}"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HeytapPushManager");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.contains("push_delete"));
        assertTrue(logs.get(0).msg.contains("content='hello', notifyID=7"));
    }
}
