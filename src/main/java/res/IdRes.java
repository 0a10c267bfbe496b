package res;

/**
 * View ids of the page view's error and no-data children.
 */
public final class IdRes {
    public static final int errorMessage = R.id.error_message;
    public static final int errorImage = R.id.error_img;
    public static final int emptyPage = R.id.empty_page;
}
