package colors;

/**
 * The colour resources that the welfare texts use.
 */
public final class ColorRes {
    /** Text of assets about to expire. */
    public static final int red = R.color.red;

    private ColorRes() {
    }
}
