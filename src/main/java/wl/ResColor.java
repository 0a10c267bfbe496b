package wl;

/**
 * Colours of the custom action bar.
 */
public final class ResColor {
    public static final int action_bar_default_bg = R.color.action_bar_default_bg;
    public static final int action_bar_image = R.color.action_bar_image;
    public static final int action_bar_title = R.color.action_bar_title;
    public static final int bottom_divider = R.color.action_bar_bottom_divider;
    public static final int default_title = R.color.action_bar_default_title;
    public static final int vertical_divider = R.color.action_bar_vertical_divider;
    public static final int vertical_divider_initial = R.color.action_bar_vertical_divider_initial;
}
