package resid;

/**
 * Keeps references to these dimension ids in one class.
 */
public final class DimenRes {
    public static final int toolbarHeight = R.dimen.toolbarHeight;
}
