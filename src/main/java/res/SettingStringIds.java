package res;

/**
 * The settings screens' string ids (titles and preference keys).
 */
public final class SettingStringIds {
    public static final int setting_user_privacy_title = R.string.setting_user_privacy_title;
    public static final int settings_user_privacy = R.string.settings_user_privacy;
    public static final int settings_user_withdraw = R.string.settings_user_withdraw;
    public static final int setting_storage_manage = R.string.setting_storage_manage;
    public static final int settings_user_storage = R.string.settings_user_storage;
}
