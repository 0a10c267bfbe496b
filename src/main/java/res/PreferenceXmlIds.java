package res;

/**
 * The settings screens' preference layouts.
 */
public final class PreferenceXmlIds {
    public static final int settings_user_privacy_page = R.xml.settings_user_privacy_page;
    public static final int setting_game_cache = R.xml.setting_game_cache;
}
