package commonres;

/**
 * Strings of the ke-coin welfare page, the voucher detail page and the video label and compilation
 * pages' list footers and toasts.
 */
public final class StringRes {
    public static final int ke_coin_welfare_title = R.string.ke_coin_welfare_title;
    public static final int ke_coin_welfare_web_title = R.string.ke_coin_welfare_web_title;
    public static final int ke_coin_welfare_footer_tip = R.string.ke_coin_welfare_footer_tip;
    public static final int str_coin = R.string.str_coin;
    public static final int kebi_quan_discount = R.string.kebi_quan_discount;
    public static final int coin_amount = R.string.coin_amount;
    public static final int coin_discount_consumption = R.string.coin_discount_consumption;
    public static final int welfare_rebate_unit_text = R.string.welfare_rebate_unit_text;
    public static final int kebi_quan_deduction = R.string.kebi_quan_deduction;
    public static final int coin_deduction_consumption = R.string.coin_deduction_consumption;
    public static final int kebi_quan_shopping = R.string.kebi_quan_shopping;
    public static final int coin_shopping_consumption = R.string.coin_shopping_consumption;
    public static final int kebi_quan_consume_discount = R.string.kebi_quan_consume_discount;
    public static final int coin_consume_discount_consumption = R.string.coin_consume_discount_consumption;
    public static final int play_button_text = R.string.play_button_text;
    public static final int playing_count = R.string.playing_count;
    public static final int footer_end_text = R.string.footer_end_text;
    public static final int load_failed = R.string.load_failed;
    public static final int loading_more = R.string.loading_more;
    public static final int network_unavailable = R.string.network_unavailable;
    public static final int request_failed = R.string.request_failed;
    public static final int no_more_data = R.string.no_more_data;
}
