package wl;

/**
 * Dimension ids of the expandable tab strips.
 */
public final class d_2 {
    public static final int a = R.dimen.expand_tab_padding;
    public static final int b = R.dimen.expand_tab_layout_margin;
    public static final int d = R.dimen.detail_tab_text_size;
    public static final int e = R.dimen.expand_tab_text_size;
    public static final int f = R.dimen.tab_text_size_large_font;
    public static final int h = R.dimen.expand_tab_focus_line_height;
    public static final int n = R.dimen.detail_tab_focus_line_height;
    public static final int o = R.dimen.detail_tab_padding;
    public static final int p = R.dimen.detail_tab_layout_margin;
}
