package setup;

import android.content.Context;

/**
 * The ad monitor's configuration: the application context and the config key it was set up with
 * (the brand the ad host gives).
 */
public class ConfigHelper {
    private static Context appContext;
    private static String configKey;

    public static void init(Context context, String key) {
        appContext = context.getApplicationContext();
        configKey = key;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getConfigKey() {
        return configKey;
    }
}
