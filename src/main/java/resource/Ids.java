package resource;

import com.nearme.play.R;

/**
 * View ids of the image picker and preview screens.
 */
public final class Ids {
    public static final int title_back = R.id.title_back;
    public static final int title_checkbox = R.id.title_checkbox;
    public static final int select_area = R.id.select_area;
    public static final int title_text = R.id.title_text;
    public static final int image_list = R.id.image_list;
    public static final int selected_image_count = R.id.selected_image_count;
    public static final int send_button = R.id.send_button;
    public static final int tv_empty_view = R.id.tv_empty_view;
    public static final int tips_view_icon_area = R.id.tips_view_icon_area;
    public static final int tips_view_title_area = R.id.tips_view_title_area;
    public static final int pic_view_pager = R.id.pic_view_pager;
}
