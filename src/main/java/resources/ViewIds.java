package resources;

/**
 * View ids of the ticket, task and video-zone screens.
 */
public final class ViewIds {
    public static final int back_icon = R.id.back_icon;
    public static final int title_layer = R.id.title_layer;
    public static final int back_to_top = R.id.back_to_top;
    public static final int label_container = R.id.label_container;
    public static final int page_title = R.id.page_title;
    public static final int page_title_black = R.id.page_title_black;
    public static final int page_subtitle = R.id.page_subtitle;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int video_list = R.id.video_list;
    public static final int label_list = R.id.label_list;
    public static final int label_mask = R.id.label_mask;
    public static final int app_bar_layout = R.id.app_bar_layout;
    public static final int sticky_header = R.id.sticky_header;
    public static final int view_layout = R.id.view_layout;
    public static final int integral_value_text_view = R.id.integral_value_text_view;
    public static final int app_centre_btn = R.id.app_centre_btn;
    public static final int tabLayout = R.id.tabLayout;
    public static final int viewPager = R.id.viewPager;
    public static final int loadErrorContainer = R.id.loadErrorContainer;
    public static final int adFreeHistoryButton = R.id.adFreeHistoryButton;
    public static final int adFreeRuleButton = R.id.adFreeRuleButton;
    public static final int listView = R.id.listView;
    public static final int headerView = R.id.headerView;
    public static final int contentLayout = R.id.contentLayout;
    public static final int keCoinHistoryButton = R.id.keCoinHistoryButton;
    public static final int keCoinRuleButton = R.id.keCoinRuleButton;
}
