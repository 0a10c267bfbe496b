/*
 * Maps readable names to string resource ids: one is a fixed literal, and the rest are taken from
 * R.string entries, so they follow whatever values that class holds.
 */
package resources;

public final class StringIds {
    /**
     * A fixed literal, unlike its neighbours, so it does not track R.string.
     */
    public static final int errorMessageString = 2131820913;
    public static final int title_message_notification = R.string.title_message_notification;
    public static final int notification_on = R.string.notification_on;
    public static final int notification_off = R.string.notification_off;
    public static final int settingApplicationFilings = R.string.setting_application_filings;
    public static final int filingsKey = R.string.settings_filings_key;
    public static final int status_retrying = R.string.login_platform_help_status_retrying;
    public static final int status_success = R.string.login_platform_help_status_success;
    public static final int status_failure = R.string.login_platform_help_status_failure;
}
