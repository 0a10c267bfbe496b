package wl;

/**
 * Strings of the load-error page (by response code) and the action bar's menu.
 */
public final class NetworkStatusStrings {
    public static final int precondition_failed = R.string.load_error_precondition_failed;
    public static final int error_code_1000 = R.string.load_error_code_1000;
    public static final int error_code_1001 = R.string.load_error_code_1001;
    public static final int load_error_default = R.string.load_error_default;
    public static final int load_failed = R.string.load_error_failed;
    public static final int menu2_description = R.string.action_bar_menu2_description;
}
