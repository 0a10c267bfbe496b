package wl;

/**
 * Dimensions of the custom action bar.
 */
public final class ResDimen {
    public static final int action_bar_height = R.dimen.custom_action_bar_height;
    public static final int divider_max_height = R.dimen.action_bar_divider_max_height;
    public static final int divider_max_margin = R.dimen.action_bar_divider_max_margin;
    public static final int divider_min_height = R.dimen.action_bar_divider_min_height;
    public static final int title_max_text_size = R.dimen.action_bar_title_max_text_size;
}
