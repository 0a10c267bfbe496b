package res;

/**
 * Layouts of the page view's loading, error and no-data children.
 */
public final class LayoutRes {
    public static final int loadErrorView = R.layout.page_load_error;
    public static final int loadingView = R.layout.page_loading;
    public static final int noDataView = R.layout.page_no_data;
}
