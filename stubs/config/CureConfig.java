package config;

/**
 * Stands in for the hot-fix library's patch configuration (config.CureConfig): the key and value of
 * the configuration a patch was fetched under.
 */
public final class CureConfig {
    public static volatile String configKey = "";
    public static volatile String configValue = "";

    private CureConfig() {
    }

    public static String getConfigKey() {
        return configKey;
    }
}
