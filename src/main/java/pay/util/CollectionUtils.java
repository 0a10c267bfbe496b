/*
 * Reports whether a collection is null or has no elements, returning true in either case, between
 * matching trace calls.
 */
package pay.util;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNullOrEmpty(Collection<?> collection) {
        TraceWeaver.i(12293);
        boolean result;
        if (collection != null && !collection.isEmpty()) {
            result = false;
        } else {
            result = true;
        }
        TraceWeaver.o(12293);
        return result;
    }
}
