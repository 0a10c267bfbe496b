package res;

/**
 * View ids of the no-data view and the list footer.
 */
public final class Ids {
    public static final int empty_page = R.id.empty_page;
    public static final int loading_root = R.id.loading_root;
    public static final int more_root = R.id.more_root;
    public static final int more_text = R.id.more_text;
    public static final int no_more_root = R.id.no_more_root;
    public static final int no_more_text = R.id.no_more_text;
    public static final int top_line = R.id.top_line;
    public static final int loading_view = R.id.loading_view;
    public static final int loading_text = R.id.loading_text;
    public static final int left_line = R.id.left_line;
    public static final int right_line = R.id.right_line;
    public static final int footerLoadingView = R.id.footer_loading_view;
}
