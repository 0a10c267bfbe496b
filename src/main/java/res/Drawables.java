package res;

/**
 * Keeps references to these drawables in one class.
 */
public final class Drawables {
    public static final int iconPlaceholder = R.drawable.default_game_icon;
    public static final int progress_incremental = R.drawable.progress_incremental;
    public static final int footer_top_line_bg = R.drawable.footer_top_line_bg;
}
