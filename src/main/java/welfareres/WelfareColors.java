package welfareres;

/**
 * Colours of the welfare tab's header.
 */
public final class WelfareColors {
    public static final int coin_value_highlight = R.color.coin_value_highlight;
}
