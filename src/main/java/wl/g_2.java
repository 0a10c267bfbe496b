package wl;

/**
 * Layout ids of the empty page and pop guide.
 */
public final class g_2 {
    public static final int e = R.layout.color_empty_page_widg7;
    public static final int h = R.layout.cdo_pop_guide_widg7;
}
