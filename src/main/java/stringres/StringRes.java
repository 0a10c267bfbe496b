package stringres;

/** Strings of the discount area's voucher rows (DiscountAreaListAdapter), under the short names it reads. */
public final class StringRes {
    /** The voucher's amount or discount. */
    public static final int Y4 = R.string.voucher_amount;
    /** Label of a ke-coin voucher (types 1 and 2). */
    public static final int T4 = R.string.ke_coin_voucher_type_label;
    /** A voucher with no minimum spend. */
    public static final int u4 = R.string.ke_coin_voucher_desc;
    /** The minimum spend of a voucher. */
    public static final int t4 = R.string.ke_coin_min_consumption;
    /** Label of a discount voucher. */
    public static final int P1 = R.string.discount_voucher_type_label;
    /** The largest amount a discount voucher takes off. */
    public static final int s4 = R.string.voucher_max_counteract;
    /** The balance left on a voucher. */
    public static final int h4 = R.string.voucher_balance;
    /** The games a voucher can be used in. */
    public static final int U1 = R.string.discount_voucher_condition;

    private StringRes() {
    }
}
