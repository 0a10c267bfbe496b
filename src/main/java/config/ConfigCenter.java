package config;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import configlistener.ConfigListener;

/**
 * The app's keyed configuration values (each a string, e.g. a JSON array). Listeners registered for
 * a key hear the value it holds when they register and each new value given for it.
 */
public class ConfigCenter {
    public static final ConfigCenter INSTANCE = new ConfigCenter();

    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final Map<String, List<ConfigListener>> listeners = new ConcurrentHashMap<>();

    private ConfigCenter() {
    }

    public void addListener(@NonNull String key, @NonNull ConfigListener listener) {
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
        String value = values.get(key);
        if (value != null) {
            listener.onConfigChanged(value);
        }
    }

    public void updateConfig(@NonNull String key, @NonNull String value) {
        values.put(key, value);
        List<ConfigListener> list = listeners.get(key);
        if (list != null) {
            for (ConfigListener listener : list) {
                listener.onConfigChanged(value);
            }
        }
    }
}
