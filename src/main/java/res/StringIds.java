package res;

/**
 * Strings of the ke-coin voucher page.
 */
public final class StringIds {
    public static final int ke_coin_intro_title = R.string.ke_coin_intro_title;
}
