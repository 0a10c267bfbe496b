package com.oplus.play.middleware.comp.common.util;

/**
 * Hands the app's business data store to the shared code. The app sets it once at start-up
 * (BaseAppInitTask: setDataStore(AppEventCallbacks())), before any service is registered.
 */
public final class AppBusinessProxy {

    public static final AppBusinessProxy INSTANCE = new AppBusinessProxy();

    private static volatile AppDataStore dataStore;

    private AppBusinessProxy() {
    }

    public static void setDataStore(AppDataStore store) {
        dataStore = store;
    }

    public static AppDataStore getDataStore() {
        return dataStore;
    }
}
