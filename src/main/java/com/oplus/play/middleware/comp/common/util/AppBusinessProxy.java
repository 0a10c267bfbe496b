package com.oplus.play.middleware.comp.common.util;

import com.oplus.play.middleware.comp.common.net.ConfigUrlProvider;

/**
 * Hands the app's business data store to the shared code. The app sets it once at start-up
 * (BaseAppInitTask: setDataStore(AppEventCallbacks())), before any service is registered.
 */
public final class AppBusinessProxy {

    public static final AppBusinessProxy INSTANCE = new AppBusinessProxy();

    private static volatile AppDataStore dataStore;
    private static final DevModeHelper devModeHelper = new DevModeHelper();
    /** The host of the config URL provider until the app or a test sets another. */
    private static volatile UrlProvider urlProvider = () -> new ConfigUrlProvider().getValue();

    private AppBusinessProxy() {
    }

    public static void setDataStore(AppDataStore store) {
        dataStore = store;
    }

    public static AppDataStore getDataStore() {
        return dataStore;
    }

    public static UrlProvider getUrlProvider() {
        return urlProvider;
    }

    public static void setUrlProvider(UrlProvider provider) {
        urlProvider = provider;
    }

    public static DevModeHelper getDevModeHelper() {
        return devModeHelper;
    }

    /** The app has handed over its business layer, so account features can be served. */
    public boolean isSupported() {
        return dataStore != null;
    }

    /** The business layer is set up and has the user signed in as well. */
    public boolean isBusinessReady() {
        return dataStore != null && dataStore.isLogin();
    }
}
