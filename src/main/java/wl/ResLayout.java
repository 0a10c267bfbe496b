package wl;

/**
 * Layouts of the page view's children and the custom action bar.
 */
public final class ResLayout {
    public static final int action_bar = R.layout.custom_action_bar;
    public static final int action_bar_option = R.layout.custom_action_bar_option;
    public static final int page_load_error = R.layout.page_load_error;
    public static final int page_loading = R.layout.page_loading;
    public static final int page_no_data = R.layout.page_no_data;
}
