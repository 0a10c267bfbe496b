package wl;

/**
 * View ids of the empty page and pop guide, and the tag keys of the expandable tab strips.
 */
public final class f_2 {
    public static final int a = R.id.tab_tag_index;
    public static final int b = R.id.tab_tag_final_layout_width;
    public static final int c = R.id.tab_tag_select;
    public static final int d = R.id.tab_tag_txt_layout_width;
    public static final int e = R.id.tab_tag_txt_org_width;
    public static final int g = R.id.tab_tag_expand_child;
    public static final int h = R.id.empty_page_button;
    public static final int p = R.id.pop_guide_arrow_bottom;
    public static final int q = R.id.pop_guide_close;
    public static final int r = R.id.empty_page_image;
    public static final int s = R.id.pop_guide_arrow_top;
    public static final int H = R.id.empty_page_root;
    public static final int J = R.id.pop_guide_desc;
    public static final int K = R.id.empty_page_text;
}
