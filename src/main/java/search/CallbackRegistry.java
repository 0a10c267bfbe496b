/*
 * Keeps an ordered list of result callbacks that subclasses fetch with getCallbacks and call in
 * turn, each with either a payload, a string key and a cache flag, or an error of type E.
 */
package search;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

public abstract class CallbackRegistry<T, E> {

    private final List<ResultCallback2<T, E>> listeners = new ArrayList<>();

    public CallbackRegistry() {
        TraceWeaver.i(82054);
        TraceWeaver.o(82054);
    }

    public void addCallback(ResultCallback2<T, E> callback) {
        TraceWeaver.i(82058);
        // Null is dropped; a callback added twice is kept twice and will be called twice.
        if (callback != null) {
            listeners.add(callback);
        }
        TraceWeaver.o(82058);
    }

    protected void clear() {
        TraceWeaver.i(82064);
        listeners.clear();
        TraceWeaver.o(82064);
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<ResultCallback2<T, E>> getCallbacks() {
        TraceWeaver.i(82061);
        List<ResultCallback2<T, E>> list = listeners;
        TraceWeaver.o(82061);
        return list;
    }

    public interface ResultCallback2<T, E> {
        void onSuccess(T t, String key, boolean isCache);

        void onError(E error);
    }
}
