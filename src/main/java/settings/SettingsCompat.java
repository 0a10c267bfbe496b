package settings;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Access to the system settings that other system parts share with the app.
 */
public class SettingsCompat {

    /** Integer values of the system settings table. */
    public static class Store {

        public static int getInt(ContentResolver resolver, String name, int defaultValue) {
            return Settings.System.getInt(resolver, name, defaultValue);
        }

        public static boolean putInt(ContentResolver resolver, String name, int value) {
            return Settings.System.putInt(resolver, name, value);
        }
    }
}
