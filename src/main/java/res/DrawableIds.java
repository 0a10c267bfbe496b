package res;

/**
 * Drawables of the preference, edit-text, navigation and load-error views.
 */
public final class DrawableIds {
    public static final int editTextCursor = R.drawable.edit_text_cursor;
    public static final int preferenceBgTop = R.drawable.preference_bg_top;
    public static final int preferenceBgMiddle = R.drawable.preference_bg_middle;
    public static final int preferenceBgBottom = R.drawable.preference_bg_bottom;
    public static final int preferenceBgSingle = R.drawable.preference_bg_single;
    public static final int preferenceBgDefault = R.drawable.preference_bg_default;
    public static final int iconFrameBgAlternate = R.drawable.icon_frame_bg_alternate;
    public static final int iconFrameBg = R.drawable.icon_frame_bg;
    public static final int color_support_button_background_light = R.drawable.color_support_button_background_light;
    public static final int cornerBackground0 = R.drawable.corner_background0;
    public static final int cornerBackground1 = R.drawable.corner_background1;
    public static final int cornerBackground2 = R.drawable.corner_background2;
    public static final int cornerBackground3 = R.drawable.corner_background3;
    public static final int defaultBackground = R.drawable.default_background;
    public static final int markBackgroundFirst = R.drawable.mark_background_first;
    public static final int markBackgroundSecond = R.drawable.mark_background_second;
    public static final int markBackgroundThird = R.drawable.mark_background_third;
    public static final int markBackgroundFourth = R.drawable.mark_background_fourth;
    public static final int markBackgroundDefault = R.drawable.mark_background_default;
    public static final int coui_edittext_delete = R.drawable.coui_edittext_delete;
    public static final int coui_edittext_delete_pressed = R.drawable.coui_edittext_delete_pressed;
    public static final int TOOL_ITEM_BACKGROUND = R.drawable.tool_item_background;
    public static final int TOOL_NAVIGATION_BACKGROUND = R.drawable.tool_navigation_background;
    public static final int icon_top_arrow = R.drawable.icon_top_arrow;
    public static final int iconPrimary = R.drawable.icon_primary;
    public static final int iconPrimaryDark = R.drawable.icon_primary_dark;
    public static final int iconSecondary = R.drawable.icon_secondary;
    public static final int iconSecondaryDark = R.drawable.icon_secondary_dark;
    public static final int iconNoCouponDefault = R.drawable.icon_no_coupon_default;
    public static final int iconTertiary = R.drawable.icon_tertiary;
    public static final int iconTertiaryDark = R.drawable.icon_tertiary_dark;
    public static final int iconNoCoupon = R.drawable.icon_no_coupon;
    public static final int iconNoGameFoot = R.drawable.icon_no_game_foot;
}
