package res;

/**
 * Images of the load-error page: no network (tap to retry) and other failures.
 */
public final class DrawableRes {
    public static final int netErrorImage = R.drawable.load_error_retry;
    public static final int generalErrorImage = R.drawable.load_error;
}
