package event;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The native events a web page listens to: the page registers and unregisters event ids, and a
 * broadcast event reaches the page only while its id is registered. The native side is told of
 * each registration (action 1) and unregistration (action 2).
 */
public abstract class EventRegistry {
    public static final int ACTION_REGISTER = 1;
    public static final int ACTION_UNREGISTER = 2;

    private final Set<Integer> events = new HashSet<>();

    public void registEvent(int id) {
        synchronized (events) {
            events.add(id);
        }
        manageNativeEvent(id, ACTION_REGISTER, null);
    }

    public void unregistEvent(int id) {
        synchronized (events) {
            events.remove(id);
        }
        manageNativeEvent(id, ACTION_UNREGISTER, null);
    }

    public void brocastEvent(int id) {
        brocastEvent(id, null);
    }

    public void brocastEvent(int id, JSONObject json) {
        boolean registered;
        synchronized (events) {
            registered = events.contains(id);
        }
        if (registered) {
            onEvent(id, json);
        }
    }

    public void clear() {
        synchronized (events) {
            events.clear();
        }
    }

    /**
     * Tells the native side that the page takes (or drops) native event id.
     */
    public abstract void manageNativeEvent(int id, int action, String json);

    /**
     * Hands event id, with its data if any, to the page.
     */
    protected abstract void onEvent(int id, JSONObject json);
}
