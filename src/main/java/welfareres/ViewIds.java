package welfareres;

/**
 * View ids of the welfare task, ticket and voucher screens.
 */
public final class ViewIds {
    public static final int banner_view = R.id.banner_view;
    public static final int sticky_bar = R.id.sticky_bar;
    public static final int header_view = R.id.header_view;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_share = R.id.iv_share;
    public static final int tv_title = R.id.tv_title;
    public static final int banner_first = R.id.banner_first;
    public static final int banner_image = R.id.banner_image;
    public static final int item_title = R.id.item_title;
    public static final int banner_subtitle = R.id.banner_subtitle;
    public static final int banner_second = R.id.banner_second;
    public static final int coin_market_image = R.id.coin_market_image;
    public static final int task_title = R.id.task_title;
    public static final int task_award_amount = R.id.task_award_amount;
    public static final int task_button = R.id.task_button;
    public static final int flip_card_front = R.id.flip_card_front;
    public static final int flip_card_back = R.id.flip_card_back;
    public static final int task_list_container = R.id.task_list_container;
    public static final int task_item_layout = R.id.task_item_layout;
    public static final int task_icon = R.id.task_icon;
    public static final int task_coin_award = R.id.task_coin_award;
    public static final int task_growth_award = R.id.task_growth_award;
    public static final int task_progress_bar = R.id.task_progress_bar;
    public static final int task_progress_text = R.id.task_progress_text;
    public static final int task_progress_start = R.id.task_progress_start;
    public static final int progress_node_container = R.id.progress_node_container;
    public static final int progress_node_icon = R.id.progress_node_icon;
    public static final int progress_node_text = R.id.progress_node_text;
    public static final int card_title = R.id.card_title;
    public static final int card_icon = R.id.card_icon;
    public static final int tabLayout = R.id.tabLayout;
    public static final int viewPager = R.id.viewPager;
    public static final int loadErrorAnchor = R.id.loadErrorAnchor;
    public static final int ticketListView = R.id.ticketListView;
    public static final int mask_constraint_layout = R.id.mask_constraint_layout;
    public static final int mask_top = R.id.mask_top;
    public static final int mask_scroll_view = R.id.mask_scroll_view;
    public static final int mask_bottom = R.id.mask_bottom;
    public static final int mask_content_layout = R.id.mask_content_layout;
    public static final int ticket_history_tab_layout = R.id.ticket_history_tab_layout;
    public static final int ticket_history_view_pager = R.id.ticket_history_view_pager;
    public static final int ticket_history_content = R.id.ticket_history_content;
    public static final int ticket_history_list = R.id.ticket_history_list;
    public static final int voucherAmount = R.id.voucherAmount;
    public static final int voucherStandardAmount = R.id.voucherStandardAmount;
    public static final int fullAmount = R.id.fullAmount;
    public static final int counteract = R.id.counteract;
    public static final int voucherType = R.id.voucherType;
    public static final int gameName = R.id.gameName;
    public static final int expireTime = R.id.expireTime;
    public static final int label = R.id.label;
    public static final int netErrorView = R.id.netErrorView;
    public static final int ticketList = R.id.ticketList;
}
