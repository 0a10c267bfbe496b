package res;

/**
 * Kinds of entry in the ad-free voucher page's rolling tip.
 */
public final class TipTypes {
    /** The countdown of the ad-free voucher in use. */
    public static final int voucher = 1;
    /** The notice of vouchers about to expire. */
    public static final int advent = 2;
}
