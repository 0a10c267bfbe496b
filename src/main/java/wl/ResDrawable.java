package wl;

/**
 * Images of the load-error page and the action bar's menu.
 */
public final class ResDrawable {
    public static final int load_error = R.drawable.load_error;
    public static final int load_error_retry = R.drawable.load_error_retry;
    public static final int menu2_icon = R.drawable.action_bar_menu2_icon;
}
