package res;

/**
 * The settings screens' preference layouts.
 */
public final class PreferenceXmlIds {
    public static final int settings_user_privacy_page = R.xml.settings_user_privacy_page;
}
