package res;

/**
 * Layouts of the video zone, welfare and load-error views.
 */
public final class LayoutIds {
    public static final int video_zone_header = R.layout.video_zone_header;
    public static final int video_zone_item = R.layout.video_zone_item;
    public static final int video_zone_footer = R.layout.video_zone_footer;
    public static final int video_zone_compilation = R.layout.video_zone_compilation;
    public static final int fragment_all_task_card_list = R.layout.fragment_all_task_card_list;
    public static final int layout_integral_top = R.layout.layout_integral_top;
    public static final int top_tip_view = R.layout.top_tip_view;
    public static final int dialog_ad_free_voucher_reminder = R.layout.dialog_ad_free_voucher_reminder;
    public static final int item_ad_free_voucher = R.layout.item_ad_free_voucher;
    public static final int creditUpgradeGuide = R.layout.credit_upgrade_guide;
    public static final int welfare_container_fragment = R.layout.welfare_container_fragment;
    public static final int welfare_pager_item = R.layout.welfare_pager_item;
    public static final int errorLayout = R.layout.error_layout;
    public static final int loadingLayout = R.layout.loading_layout;
    public static final int IM_ITEM_MESSAGE_VIEW_GAME = R.layout.im_item_message_view_game;
    public static final int MESSAGE_FRAGMENT_ITEM = R.layout.message_fragment_item;
}
