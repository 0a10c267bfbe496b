package setup;

import android.content.Context;

/**
 * The ad monitor's storage setup: the application context and the key its stored data is kept
 * under (the region the ad host gives).
 */
public class DatabaseHelper {
    private static Context appContext;
    private static String storeKey;

    public static void init(Context context, String key) {
        appContext = context.getApplicationContext();
        storeKey = key;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getStoreKey() {
        return storeKey;
    }
}
