package welfareres;

/**
 * Layouts of the welfare task, ticket and voucher screens.
 */
public final class LayoutIds {
    public static final int item_empty = R.layout.item_empty;
    public static final int item_banner = R.layout.item_banner;
    public static final int item_coin_market = R.layout.item_coin_market;
    public static final int item_flip_task = R.layout.item_flip_task;
    public static final int item_everyday_task = R.layout.item_everyday_task;
    public static final int item_everyday_task_entry = R.layout.item_everyday_task_entry;
    public static final int item_challenge_task = R.layout.item_challenge_task;
    public static final int item_chain_task = R.layout.item_chain_task;
    public static final int item_progress_node = R.layout.item_progress_node;
    public static final int item_task_card_header = R.layout.item_task_card_header;
    public static final int topTipView = R.layout.top_tip_view;
    public static final int activityAdFreeTicketHistory = R.layout.activity_ad_free_ticket_history;
    public static final int fragmentAdFreeTicketHistory = R.layout.fragment_ad_free_ticket_history;
    public static final int view_mask_scroll = R.layout.view_mask_scroll;
    public static final int activity_ke_coin_ticket_history = R.layout.activity_ke_coin_ticket_history;
    public static final int fragment_ke_coin_ticket_history = R.layout.fragment_ke_coin_ticket_history;
    public static final int keCoinRemindVoucherItem = R.layout.ke_coin_remind_voucher_item;
    public static final int martTicketFragment = R.layout.mart_ticket_fragment;
    public static final int martTicketHistoryActivity = R.layout.mart_ticket_history_activity;
}
