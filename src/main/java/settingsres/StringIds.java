package settingsres;

/**
 * The about page's strings (its preference keys, the version line and the licence page's title) and the
 * account page's preference keys and title.
 */
public final class StringIds {
    public static final int key_app_info = R.string.key_app_info;
    public static final int key_open_source_license = R.string.key_open_source_license;
    public static final int key_high_preservation_user_protocol = R.string.key_high_preservation_user_protocol;
    public static final int versionName = R.string.versionName;
    public static final int open_source_license = R.string.open_source_license;
    public static final int key_modify_info = R.string.key_modify_info;
    public static final int key_account_help = R.string.key_account_help;
    public static final int key_logout = R.string.key_logout;
    public static final int key_account_setting_logout_mini_game = R.string.key_account_setting_logout_mini_game;
    public static final int account = R.string.account;
}
