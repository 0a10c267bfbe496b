/*
 * A MessageCache whose values are lists of MessageInfo; it adds no behaviour beyond the base
 * cache.
 */
package cache;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

import app.message.store.MessageInfo;

public class ListMessageCache extends MessageCache<List<MessageInfo>> {
    public ListMessageCache() {
        TraceWeaver.i(93529);
        TraceWeaver.o(93529);
    }
}
