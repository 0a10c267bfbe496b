package app.res3;

/**
 * Layouts of the message, friend and IM screens.
 */
public final class LayoutIds2 {
    public static final int MESSAGE_FRAGMENT_ITEM = R.layout.message_fragment_item;
    public static final int GAME_ITEM = R.layout.game_item;
    public static final int MORE_GRID_ITEM = R.layout.more_grid_item;
    public static final int activity_add_friend = R.layout.activity_add_friend;
    public static final int activity_friend_list = R.layout.activity_friend_list;
    public static final int friend_list_item = R.layout.friend_list_item;
    public static final int new_friend_item = R.layout.new_friend_item;
    public static final int ACTIVITY_IM = R.layout.activity_im;
    public static final int activity_image_picker_no_permission = R.layout.activity_image_picker_no_permission;
    public static final int avatarItemLayout = R.layout.avatar_item_layout;
    public static final int LAYOUT_MESSAGE_ACTIVITY = R.layout.layout_message_activity;
    public static final int message_box_layout = R.layout.message_box_layout;
    public static final int LAYOUT_MESSAGE_FRAGMENT = R.layout.layout_message_fragment;
    public static final int LAYOUT_MESSAGE_HEADER = R.layout.layout_message_header;
    public static final int item_text_message = R.layout.item_text_message;
    public static final int ticket_item_view = R.layout.ticket_item_view;
    public static final int item_topic_message = R.layout.item_topic_message;
    public static final int im_item_container_middle = R.layout.im_item_container_middle;
    public static final int im_item_container_left = R.layout.im_item_container_left;
    public static final int im_item_container_right = R.layout.im_item_container_right;
    public static final int im_item_default = R.layout.im_item_default;
    public static final int im_item_message_text = R.layout.im_item_message_text;
    public static final int im_item_message_system_text = R.layout.im_item_message_system_text;
    public static final int im_item_message_system_top_tips = R.layout.im_item_message_system_top_tips;
    public static final int im_item_message_image = R.layout.im_item_message_image;
    public static final int im_item_message_view_game = R.layout.im_item_message_view_game;
    public static final int im_item_message_healing = R.layout.im_item_message_healing;
    public static final int im_item_message_text_img = R.layout.im_item_message_text_img;
}
