package app.resid2;

/** Strings of the welfare discount vouchers. */
public final class WelfareStringRes {
    public static final int discount_voucher_type_label = R.string.discount_voucher_type_label;

    private WelfareStringRes() {
    }
}
