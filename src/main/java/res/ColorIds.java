package res;

/**
 * Keeps references to these colour ids in one class.
 */
public final class ColorIds {
    public static final int navigationBarColor = R.color.navigation_bar;
    public static final int errorTitleColor = R.color.load_error_title_color;
    public static final int cover_placeholder = R.color.cover_placeholder;
}
