package wl;

/**
 * Drawable ids of the empty page's button.
 */
public final class e_2 {
    public static final int r = R.drawable.empty_page_btn_normal;
    public static final int s = R.drawable.empty_page_btn_pressed;
}
