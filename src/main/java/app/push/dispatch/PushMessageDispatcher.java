/*
 * Handles an incoming push data message. When the stored save type is 1, it reads the stored id
 * string, parses it into cachedAppId and hands it with the message to NotificationHelper; any
 * other save type drops the message.
 */
package app.push.dispatch;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;

/**
 *  Forwards push data messages to {@link NotificationHelper}.
 */
public class PushMessageDispatcher {
    /**
     * Holds the last parsed id and is overwritten on each dispatch with save type 1.
     */
    private static int cachedAppId;

    public static void dispatch(Context context, DataMessage message) {
        TraceWeaver.i(117871);
        int savePushType = PreferenceHelper.getPushSaveType(context);
        if (savePushType == 1) {
            String idStr = PreferenceHelper.getPushMessage(context);
            // Integer.parseInt throws NumberFormatException for a null or non-numeric stored
            // string, and dispatch does not catch it.
            cachedAppId = Integer.parseInt(idStr);
            NotificationHelper.updateBadgeAndNotify(BaseApp.getSharedBaseApp().getApplicationContext(), cachedAppId, message);
        }
        TraceWeaver.o(117871);
    }
}
