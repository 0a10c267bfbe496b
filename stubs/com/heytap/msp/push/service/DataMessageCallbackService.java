package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

/**
 * Stands in for the push SDK's pass-through message service (com.heytap.msp.push.service
 * DataMessageCallbackService). No push service runs here: whoever delivers a message starts the
 * service with its content and notify id as extras (EXTRA_CONTENT, EXTRA_NOTIFY_ID), and each one is
 * handed to processMessage, which the app's service overrides.
 */
public class DataMessageCallbackService extends Service {
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_NOTIFY_ID = "notifyID";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_CONTENT)) {
            processMessage(getApplicationContext(),
                    new DataMessage(intent.getStringExtra(EXTRA_CONTENT), intent.getIntExtra(EXTRA_NOTIFY_ID, 0)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** A delivered message; the SDK itself does nothing more with it. */
    public void processMessage(Context context, DataMessage message) {
    }
}
