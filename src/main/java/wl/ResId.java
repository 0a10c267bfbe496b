package wl;

/**
 * View ids of the page view's children and the custom action bar.
 */
public final class ResId {
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int bottom_divider = R.id.bottom_divider;
    public static final int empty_page = R.id.empty_page;
    public static final int error_img = R.id.error_img;
    public static final int error_message = R.id.error_message;
    public static final int iv_back = R.id.iv_back;
    public static final int menu1_img = R.id.menu1_img;
    public static final int menu1_msg = R.id.menu1_msg;
    public static final int menu2_img = R.id.menu2_img;
    public static final int menu2_msg = R.id.menu2_msg;
    public static final int option_layout = R.id.option_layout;
    public static final int tv_title = R.id.tv_title;
    public static final int vertical_divider = R.id.vertical_divider;
}
