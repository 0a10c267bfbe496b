/*
 * A MessageCache mapping session-prefixed keys to OnlineStatusEnum values; all storage and key
 * handling come from MessageCache.
 */
package cache;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

public class OnlineStatusCache extends MessageCache<OnlineStatusEnum> {
    public OnlineStatusCache() {
        TraceWeaver.i(93589);
        TraceWeaver.o(93589);
    }
}
