package com.heytap.msp.push;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;

/**
 * Stands in for the push SDK's entry point (com.heytap.msp.push.HeytapPushManager). No push service
 * runs here, so a push statistics event is only written to the log, not sent anywhere.
 */
public class HeytapPushManager {

    public static void statisticEvent(Context context, String eventId, DataMessage message) {
        Log.d("HeytapPushManager", "statisticEvent " + eventId + " " + message);
    }
}
