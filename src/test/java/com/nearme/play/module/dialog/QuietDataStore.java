package com.nearme.play.module.dialog;

import com.oplus.play.middleware.comp.common.util.AppDataStore;

import java.lang.reflect.Proxy;
import java.util.Collections;

/** The app's data store for tests whose screens send statistics: no stat parameters, no data. */
public final class QuietDataStore {
    private QuietDataStore() {
    }

    public static AppDataStore create() {
        return (AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getName().equals("getStatParams")) {
                        return Collections.emptyMap();
                    } else if (type == boolean.class) {
                        return false;
                    } else if (type == int.class) {
                        return 0;
                    } else if (type == long.class) {
                        return 0L;
                    }
                    return null;
                });
    }
}
