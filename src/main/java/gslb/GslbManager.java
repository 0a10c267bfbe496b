package gslb;

import logging.Logger2;

/**
 * Holds the GSLB registration of the app (InitNetWorkTask registers it before the network engine
 * is created). A later register replaces the earlier one: the login state and environment change.
 */
public class GslbManager {

    private static final String TAG = "GslbManager";
    private static final GslbManager INSTANCE = new GslbManager();

    private volatile GslbConfig config;

    public static GslbManager getInstance() {
        return INSTANCE;
    }

    /**
     * A config without an app id can't be registered: it is refused and the previous one stays.
     */
    public boolean register(GslbConfig config) {
        if (config == null || config.getAppId() == null || config.getAppId().isEmpty()) {
            Logger2.error(TAG, "register refused: no app id");
            return false;
        }
        this.config = config;
        Logger2.info(TAG, "registered appId=" + config.getAppId() + " env=" + config.getEnv());
        return true;
    }

    public GslbConfig getConfig() {
        return config;
    }
}
