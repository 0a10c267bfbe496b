/*
 * Null-safe emptiness test for lists: true for a null reference or a list with no elements.
 */
package app.net;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

/**
 * 集合工具类
 */
public class CollectionUtils {

    public static<T> boolean isNullOrEmpty(List<T> list)
    {
        TraceWeaver.i(32107);
        boolean ret = list == null || list.isEmpty();
        TraceWeaver.o(32107);
        return ret;
    }
}
