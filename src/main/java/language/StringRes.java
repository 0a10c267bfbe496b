package language;

/**
 * Keeps references to these string ids in one class.
 */
public final class StringRes {
    public static final int skipLabel = R.string.splash_skip;

    private StringRes() {
    }
}
