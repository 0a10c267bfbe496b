package id;

/**
 * String ids of the list footers (loading, timeout, end-of-list tip) and the offline toast.
 */
public final class StringResIds {
    public static final int loading = R.string.loading_more;
    public static final int loadTimeOut = R.string.load_timeout;
    public static final int load_timeout = R.string.load_timeout;
    public static final int footerTip = R.string.load_more_tip;
    public static final int load_more_tip = R.string.load_more_tip;
    public static final int networkUnavailable = R.string.network_unavailable;
    public static final int network_unavailable = R.string.network_unavailable;
    public static final int coin_value_approx = R.string.coin_value_approx;
    public static final int sign_in_dialog_title = R.string.sign_in_dialog_title;
    public static final int sign_in_dialog_content = R.string.sign_in_dialog_content;
    public static final int sign_in_dialog_receive = R.string.sign_in_dialog_receive;
    public static final int game_coin_expire_tip = R.string.game_coin_expire_tip;
    public static final int game_coin_next_month_expire_tip = R.string.game_coin_next_month_expire_tip;
    public static final int basic_mode_unavailable = R.string.basic_mode_unavailable;
}
