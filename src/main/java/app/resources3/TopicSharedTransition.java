package app.resources3;

/**
 * Preference screens (res/xml) of the settings pages.
 */
public final class TopicSharedTransition {
    public static final int personal_list_setting = R.xml.personal_list_setting;
    public static final int privacy_setting = R.xml.privacy_setting;

    private TopicSharedTransition() {
    }
}
