package wl;

/**
 * Colour ids of the empty page, loading view and expandable tab strips.
 */
public final class c_2 {
    public static final int b = R.color.expand_tab_text_normal;
    public static final int c = R.color.expand_tab_text_focus;
    public static final int i = R.color.expand_tab_focus;
    public static final int j = R.color.expand_tab_line_normal;
    public static final int t = R.color.empty_page_text;
    public static final int u = R.color.detail_tab_line_normal;
    public static final int v = R.color.detail_tab_text_normal;
    public static final int w = R.color.loading_view_default;
}
