package commonres;

/**
 * Strings of the ke-coin welfare page.
 */
public final class StringRes {
    public static final int ke_coin_welfare_title = R.string.ke_coin_welfare_title;
    public static final int ke_coin_welfare_web_title = R.string.ke_coin_welfare_web_title;
    public static final int ke_coin_welfare_footer_tip = R.string.ke_coin_welfare_footer_tip;
}
