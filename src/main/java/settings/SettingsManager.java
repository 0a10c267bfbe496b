package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings that the upgrade check and the upgrade screen write: whether the
 * installed version is the latest one, and whether the user chose to ignore the offered upgrade.
 */
public class SettingsManager {

    private static final String PREFS_NAME = "app_settings";
    private static final String KEY_LATEST_VERSION = "latest_version";
    private static final String KEY_UPGRADE_IGNORED = "upgrade_ignored";

    private static volatile SettingsManager instance;

    private final SharedPreferences prefs;

    private SettingsManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SettingsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager(context);
                }
            }
        }
        return instance;
    }

    public void setLatestVersion(boolean latest) {
        prefs.edit().putBoolean(KEY_LATEST_VERSION, latest).apply();
    }

    public void setUpgradeIgnored(boolean ignored) {
        prefs.edit().putBoolean(KEY_UPGRADE_IGNORED, ignored).apply();
    }
}
