package com.nearme;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The process-wide component registry that the app falls back on for names its own platform
 * service doesn't create; it answers with the components it holds under each name.
 */
public class CokaService implements ICoka {

    private static CokaService instance;

    private final Context context;
    private final Map<String, IComponent> components = new ConcurrentHashMap<>();

    private CokaService(Context context) {
        this.context = context;
    }

    /**
     * Created once; the first caller's context is kept.
     */
    public static synchronized CokaService getInstance(Context context) {
        if (instance == null) {
            instance = new CokaService(context);
        }
        return instance;
    }

    @Override
    public IComponent getServiceComponent(String name) {
        return name == null ? null : components.get(name);
    }
}
