/*
 * Keeps a map from FinishEvent configs to display names, refusing null keys, null names and
 * duplicate keys. One shared registry is built in the static initializer with
 * FinishEvent.defaultConfig already registered under "default config", and getInstance returns it.
 * Other registries can be created only from within the package.
 */
package app.spring;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SpringConfigRegistry {
    private static final SpringConfigRegistry DEFAULT;
    /**
     * Duplicate detection depends on FinishEvent's equals and hashCode, since containsKey on a
     * HashMap uses them.
     */
    private final Map<FinishEvent, String> configs;

    SpringConfigRegistry(boolean withDefault) {
        TraceWeaver.i(71258);
        configs = new HashMap<>();
        if (withDefault) {
            this.addConfig(FinishEvent.defaultConfig, "default config");
        }
        TraceWeaver.o(71258);
    }

    /**
     * Returns true when the pair is stored. Returns false when the config is already present, and
     * the existing name is kept; for example, adding defaultConfig again to the shared registry
     * returns false.
     */
    public boolean addConfig(FinishEvent springConfig, String configName) {
        TraceWeaver.i(71263);
        if (springConfig == null) {
            // The trace exit is recorded before each throw, so every enter call is matched by an
            // exit.
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("springConfig is required");
            TraceWeaver.o(71263);
            throw illegalArgumentException;
        } else if (configName == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("configName is required");
            TraceWeaver.o(71263);
            throw illegalArgumentException;
        } else if (configs.containsKey(springConfig)) {
            TraceWeaver.o(71263);
            return false;
        } else {
            configs.put(springConfig, configName);
            TraceWeaver.o(71263);
            return true;
        }
    }

    public static SpringConfigRegistry getInstance() {
        TraceWeaver.i(71257);
        SpringConfigRegistry springConfigRegistry = DEFAULT;
        TraceWeaver.o(71257);
        return springConfigRegistry;
    }

    public Map<FinishEvent, String> getConfigs() {
        TraceWeaver.i(71273);
        // Callers get a read-only view that still shows later additions, not a snapshot.
        Map<FinishEvent, String> unmodifiableMap = Collections.unmodifiableMap(configs);
        TraceWeaver.o(71273);
        return unmodifiableMap;
    }

    static {
        TraceWeaver.i(71277);
        // Static initialization runs once when the class is initialized, so DEFAULT is set before
        // getInstance can return it.
        DEFAULT = new SpringConfigRegistry(true);
        TraceWeaver.o(71277);
    }
}
