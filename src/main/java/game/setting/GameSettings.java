/*
 * Stores game settings in the preference store named sp_game_setting. The settings are a
 * microphone on/off flag and a default platform proxy package name. Each setter writes one key,
 * and the matching getter reads the same key back.
 */
package game.setting;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

public class GameSettings {
    private final IPreference preferences;

    public GameSettings() {
        TraceWeaver.i(114449);
        // The store is looked up once and kept in a final field for all reads and writes.
        preferences = PreferenceHelper.getPreference("sp_game_setting");
        TraceWeaver.o(114449);
    }

    public void setMicrophoneEnabled(boolean enabled) {
        TraceWeaver.i(114452);
        preferences.putValue("sp_key_micro_phone", enabled);
        TraceWeaver.o(114452);
    }

    public boolean isMicrophoneEnabled() {
        TraceWeaver.i(114459);
        // With nothing stored, the microphone counts as enabled, because true is the default
        // passed here.
        boolean enabled=preferences.getBoolean("sp_key_micro_phone", true);
        TraceWeaver.o(114459);
        return enabled;

    }
    public void setDefaultPlatProxy(String pkgName){
        TraceWeaver.i(114478);
        preferences.putValue("sp_key_default_plat_proxy", pkgName);
        TraceWeaver.o(114478);
    }
    public String getDefaultPlatProxy(){
        TraceWeaver.i(114475);
        // No default is passed here, so the result for an unset key is whatever
        // IPreference.getString returns.
        String pkgName=preferences.getString("sp_key_default_plat_proxy");
        TraceWeaver.o(114475);
        return  pkgName;
    }
}
