package app.res3;

/**
 * Drawables of the message, friend and IM screens.
 */
public final class DrawableRes2 {
    public static final int emoji_page_icon = R.drawable.emoji_page_icon;
    public static final int im_container_bg = R.drawable.im_container_bg;
    public static final int game_icon_default = R.drawable.game_icon_default;
    public static final int game_result_2_bg = R.drawable.game_result_2_bg;
    public static final int game_result_3_bg = R.drawable.game_result_3_bg;
    public static final int game_result_default_bg = R.drawable.game_result_default_bg;
    public static final int DEFAULT_AVATAR = R.drawable.default_avatar;
    public static final int DEFAULT_GAME_ICON = R.drawable.default_game_icon;
    public static final int ic_pick_image = R.drawable.ic_pick_image;
    public static final int ONLINE_DOT = R.drawable.online_dot;
    public static final int OFFLINE_DOT = R.drawable.offline_dot;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int messageBackground = R.drawable.message_background;
    public static final int textBackground = R.drawable.text_background;
    public static final int ICON_BACK = R.drawable.icon_back;
    public static final int voucher_banner_icon = R.drawable.voucher_banner_icon;
    public static final int ke_coin_banner_icon = R.drawable.ke_coin_banner_icon;
    public static final int ic_action = R.drawable.ic_action;
}
