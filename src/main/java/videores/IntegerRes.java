package videores;

/**
 * Integer ids of the full-screen video card: its default top margin in dp.
 */
public final class IntegerRes {
    public static final int default_top_margin = R.integer.default_top_margin;
}
