package resources;

/**
 * Layouts of the ticket, task, friend and video-zone screens.
 */
public final class LayoutIds {
    public static final int item_user = R.layout.item_user;
    public static final int item_friend_list = R.layout.item_friend_list;
    public static final int video_zone_fragment = R.layout.video_zone_fragment;
    public static final int game_fragment_assignment = R.layout.game_fragment_assignment;
    public static final int game_assignment_header_item_2 = R.layout.game_assignment_header_item_2;
    public static final int ticket_activity = R.layout.ticket_activity;
    public static final int adfree_ticket_fragment = R.layout.adfree_ticket_fragment;
    public static final int ke_coin_ticket_fragment = R.layout.ke_coin_ticket_fragment;
}
