package app.resid2;

/**
 * Layouts of the welfare, voucher and ticket screens.
 */
public final class LayoutIds {
    public static final int coinsOfflineNoticeDialog = R.layout.coins_offline_notice_dialog;
    public static final int dialog_sign_in = R.layout.dialog_sign_in;
    public static final int voucherHeaderItem = R.layout.voucher_header_item;
    public static final int footerLoading = R.layout.footer_loading;
    public static final int expireTipHeader = R.layout.expire_tip_header;
    public static final int item_coin_detail = R.layout.item_coin_detail;
    public static final int item_coin_game_root = R.layout.item_coin_game_root;
    public static final int item_coin_game = R.layout.item_coin_game;
    public static final int item_coin_single_game = R.layout.item_coin_single_game;
    public static final int fragment_all_task_card_list = R.layout.fragment_all_task_card_list;
    public static final int assignmentLead = R.layout.assignment_lead;
    public static final int layoutCreditsTask = R.layout.layout_credits_task;
    public static final int emptyLayout = R.layout.empty_layout;
    public static final int taskListLayout = R.layout.task_list_layout;
    public static final int taskListItemLayout = R.layout.task_list_item_layout;
    public static final int taskRowLayout = R.layout.task_row_layout;
    public static final int turnCardLayout = R.layout.turn_card_layout;
    public static final int taskCardTitleLayout = R.layout.task_card_title_layout;
    public static final int chainTaskLayout = R.layout.chain_task_layout;
    public static final int chainTaskItemLayout = R.layout.chain_task_item_layout;
    public static final int bannerLayout = R.layout.banner_layout;
    public static final int coinMarketLayout = R.layout.coin_market_layout;
    public static final int layoutIntegralAndExperiences = R.layout.layout_integral_and_experiences;
    public static final int fragment_gold_assignment_list = R.layout.fragment_gold_assignment_list;
    public static final int integration_count_view = R.layout.integration_count_view;
    public static final int turnCard = R.layout.turn_card;
    public static final int keDraleRelActivity = R.layout.ke_drale_rel_activity;
    public static final int top_tip_view = R.layout.top_tip_view;
    public static final int adFreeTicketFragment = R.layout.ad_free_ticket_fragment;
    public static final int footer_obtain_ticket = R.layout.footer_obtain_ticket;
    public static final int fragmentAdFreeTicketHistory = R.layout.fragment_ad_free_ticket_history;
    public static final int voucherTipItem = R.layout.voucher_tip_item;
    public static final int adFreeVoucherDialog = R.layout.ad_free_voucher_dialog;
    public static final int adFreeVoucherItem = R.layout.ad_free_voucher_item;
    public static final int viewMaskScroll = R.layout.view_mask_scroll;
    public static final int fragment_ke_coin_ticket = R.layout.fragment_ke_coin_ticket;
    public static final int activityKeDraleRelHistory = R.layout.activity_ke_drale_rel_history;
    public static final int fragmentKeDraleRelHistory = R.layout.fragment_ke_drale_rel_history;
    public static final int activity_ke_coin_welfare = R.layout.activity_ke_coin_welfare;
    public static final int fragment_mart_ticket = R.layout.fragment_mart_ticket;
    public static final int activity_mart_ticket_history = R.layout.activity_mart_ticket_history;
    public static final int pager_item = R.layout.pager_item;
    public static final int activity_discount_area_layout = R.layout.activity_discount_area_layout;
    public static final int discount_area_dialog_layout = R.layout.discount_area_dialog_layout;
    public static final int discount_group_item_page_item = R.layout.discount_group_item_page_item;
    public static final int discount_no_more_page_item = R.layout.discount_no_more_page_item;
    public static final int discount_voucher_page_item_layout = R.layout.discount_voucher_page_item_layout;
    public static final int new_fragment_welfare = R.layout.new_fragment_welfare;
    public static final int new_fragment_welfare_header_layout = R.layout.new_fragment_welfare_header_layout;
    public static final int activityDiscountAreaLayout = R.layout.activity_discount_area_layout;
    public static final int discountAreaDialogLayout = R.layout.discount_area_dialog_layout;
    public static final int discountGroupItemPageItem = R.layout.discount_group_item_page_item;
    public static final int discountNoMorePageItem = R.layout.discount_no_more_page_item;
    public static final int discountVoucherPageItemLayout = R.layout.discount_voucher_page_item_layout;
    public static final int newFragmentWelfare = R.layout.new_fragment_welfare;
    public static final int newFragmentWelfareHeaderLayout = R.layout.new_fragment_welfare_header_layout;
    public static final int qgAssetsVoucherPageItemLayout = R.layout.qg_assets_voucher_page_item_layout;
    public static final int ticketItem = R.layout.ticket_item;
}
