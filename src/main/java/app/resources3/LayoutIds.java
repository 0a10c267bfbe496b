package app.resources3;

/**
 * Layouts of the settings screens.
 */
public final class LayoutIds {
    public static final int itemPersonalRecommendSwitch = R.layout.item_personal_recommend_switch;
    public static final int itemPersonalRecommendTabChip = R.layout.item_personal_recommend_tab_chip;
    public static final int itemPersonalRecommendTabTitle = R.layout.item_personal_recommend_tab_title;
    public static final int about_game_settings = R.layout.about_game_settings;
    public static final int activity_setting = R.layout.activity_setting;
    public static final int logoutMiniGame = R.layout.logout_mini_game;
    public static final int logoutMiniGameResult = R.layout.logout_mini_game_result;
    public static final int appInfoPreference = R.layout.app_info_preference;
    public static final int activityFilingsSetting = R.layout.activity_filings_setting;
    public static final int activitySetting = R.layout.activity_application_setting;
    public static final int login_platform_help_dialog = R.layout.login_platform_help_dialog;
    public static final int login_platform_help = R.layout.login_platform_help;
    public static final int message_notification_setting = R.layout.message_notification_setting;
    public static final int privacy_settings = R.layout.privacy_settings;
    public static final int storage_settings = R.layout.storage_settings;
    public static final int activity_user_privacy = R.layout.activity_user_privacy;
}
