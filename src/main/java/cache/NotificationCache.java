/*
 * A MessageCache holding one MessageSummaryInfo per session-prefixed key, with no behaviour of its
 * own.
 */
package cache;

import com.dalreren.perftest.trace.TraceWeaver;

import app.message.store.MessageSummaryInfo;

public class NotificationCache extends MessageCache<MessageSummaryInfo> {
    public NotificationCache() {
        TraceWeaver.i(93569);
        TraceWeaver.o(93569);
    }
}
