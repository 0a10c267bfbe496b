/*
 * Hands out integer handles for web event listeners and message-entry lists, kept in static
 * concurrent maps for later lookup by id. Listeners are held through SoftReferences and can vanish
 * under memory pressure, while message lists stay strongly held until removed. Each kind has its
 * own counter, so a client id and a list id may be equal, and 0 means nothing was registered.
 */
package app.webview;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.message.MessageEntry;

public final class WebClientRegistry {
    private static final ConcurrentHashMap<Integer, SoftReference<WebEventListener>> clientRefs;
    private static final AtomicInteger clientIdCounter;
    private static final ConcurrentHashMap<Integer, List<MessageEntry>> messageLists;
    private static final AtomicInteger listIdCounter;

    static {
        TraceWeaver.i(78532);
        clientRefs = new ConcurrentHashMap<>();
        // Each counter starts at 1 and is incremented before use, so the first id issued is 2.
        clientIdCounter = new AtomicInteger(1);
        messageLists = new ConcurrentHashMap<>();
        listIdCounter = new AtomicInteger(1);
        TraceWeaver.o(78532);
    }

    public static WebEventListener getClient(int id) {
        TraceWeaver.i(78518);
        SoftReference<WebEventListener> ref = clientRefs.get(id);
        // Returns null both for an unknown id and for a listener the garbage collector has
        // cleared. The stale map entry stays until removeClient is called.
        WebEventListener client = ref != null ? ref.get() : null;
        TraceWeaver.o(78518);
        return client;
    }

    public static int registerClient(WebEventListener client) {
        TraceWeaver.i(78514);
        if (client == null) {
            TraceWeaver.o(78514);
            return 0;
        }
        // incrementAndGet keeps ids unique across threads; past Integer.MAX_VALUE the counter
        // wraps to negative values.
        int id = clientIdCounter.incrementAndGet();
        clientRefs.put(id, new SoftReference<>(client));
        TraceWeaver.o(78514);
        return id;
    }

    public static int registerMessageList(List<MessageEntry> entries) {
        TraceWeaver.i(78523);
        // Null or empty lists are not stored and get 0. The list is stored as given, so later
        // changes by the caller are visible through getMessageList.
        if (entries == null || entries.isEmpty()) {
            TraceWeaver.o(78523);
            return 0;
        }
        int id = listIdCounter.incrementAndGet();
        messageLists.put(id, entries);
        TraceWeaver.o(78523);
        return id;
    }

    public static void removeClient(int id) {
        TraceWeaver.i(78521);
        clientRefs.remove(id);
        TraceWeaver.o(78521);
    }

    public static void removeMessageList(int id) {
        TraceWeaver.i(78530);
        messageLists.remove(id);
        TraceWeaver.o(78530);
    }

    public static List<MessageEntry> getMessageList(int id) {
        TraceWeaver.i(78527);
        List<MessageEntry> result = messageLists.get(id);
        TraceWeaver.o(78527);
        return result;
    }
}
