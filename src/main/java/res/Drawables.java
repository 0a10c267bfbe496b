package res;

/**
 * Keeps references to these drawables in one class.
 */
public final class Drawables {
    public static final int progress_incremental = R.drawable.progress_incremental;
}
