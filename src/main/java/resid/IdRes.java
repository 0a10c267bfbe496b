package resid;

/**
 * The views of the web page layout (activity_common_web).
 */
public final class IdRes {
    public static final int fragment_layout_game = R.id.fragment_layout_game;
    public static final int bar_view = R.id.bar_view;
    public static final int mask_view = R.id.mask_view;
    public static final int root_layout = R.id.root_layout;

    private IdRes() {
    }
}
