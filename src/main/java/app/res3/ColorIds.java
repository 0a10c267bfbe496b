package app.res3;

/**
 * Colours of the message, friend and IM screens.
 */
public final class ColorIds {
    public static final int ENABLED_TEXT_COLOR = R.color.enabled_text_color;
    public static final int ENABLED_BG_COLOR = R.color.enabled_bg_color;
    public static final int DISABLED_TEXT_COLOR = R.color.disabled_text_color;
    public static final int DISABLED_BG_COLOR = R.color.disabled_bg_color;
    public static final int message_normal_bg = R.color.message_normal_bg;
    public static final int message_topping_bg = R.color.message_topping_bg;
    public static final int TIME_TEXT_NORMAL = R.color.time_text_normal;
    public static final int message_background = R.color.message_background;
    public static final int disabled_text = R.color.disabled_text;
    public static final int disabled_button = R.color.disabled_button;
    public static final int disabled_button_text = R.color.disabled_button_text;
    public static final int disabled_button_drawable = R.color.disabled_button_drawable;
    public static final int navigation_bar = R.color.navigation_bar;
    public static final int badgeFirst = R.color.badgeFirst;
    public static final int badgeSecond = R.color.badgeSecond;
    public static final int badgeThird = R.color.badgeThird;
    public static final int badgeFourth = R.color.badgeFourth;
    public static final int defaultImageColor = R.color.defaultImageColor;
    public static final int textColorHighlight = R.color.textColorHighlight;
    public static final int textColorSecondary = R.color.textColorSecondary;
    public static final int image_placeholder = R.color.image_placeholder;
    public static final int ticket_banner_bg = R.color.ticket_banner_bg;
    public static final int ticket_ruler_start = R.color.ticket_ruler_start;
    public static final int ticket_ruler_center = R.color.ticket_ruler_center;
    public static final int ticket_ruler_end = R.color.ticket_ruler_end;
    public static final int button_disabled_bg = R.color.button_disabled_bg;
    public static final int button_disabled_text = R.color.button_disabled_text;
    public static final int button_normal_bg = R.color.button_normal_bg;
    public static final int button_normal_text = R.color.button_normal_text;
    public static final int button_used_text = R.color.button_used_text;
    public static final int ICON_BORDER = R.color.icon_border;
}
