package settingsres;

/**
 * The about page's strings: its preference keys, the version line and the licence page's title.
 */
public final class StringIds {
    public static final int key_app_info = R.string.key_app_info;
    public static final int key_open_source_license = R.string.key_open_source_license;
    public static final int key_high_preservation_user_protocol = R.string.key_high_preservation_user_protocol;
    public static final int versionName = R.string.versionName;
    public static final int open_source_license = R.string.open_source_license;
}
