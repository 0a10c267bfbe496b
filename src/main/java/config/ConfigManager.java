package config;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceStore;

import debug.DebugFlag;

/**
 * App-wide switches: the user's consent to network use and to the protocol, kept in the app's
 * preference store, and whether the performance-test tools run.
 */
public class ConfigManager {

    private static final String KEY_AGREED = "KEY_CONFIG_NETWORK_AGREED";
    private static final String KEY_PROTOCOL_AGREED = "KEY_CONFIG_PROTOCOL_AGREED";

    private static volatile ConfigManager instance;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public boolean isAgreed() {
        return (Boolean) prefs().getValue(KEY_AGREED, false);
    }

    public void setAgreed(boolean agreed) {
        prefs().putValueNow(KEY_AGREED, agreed);
    }

    public void setProtocolAgreed(boolean agreed) {
        prefs().putValueNow(KEY_PROTOCOL_AGREED, agreed);
    }

    /**
     * The performance tools run in debug builds only.
     */
    public boolean isPerfTestEnabled() {
        return DebugFlag.isEnabled();
    }

    private static PreferenceStore prefs() {
        return PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp());
    }
}
