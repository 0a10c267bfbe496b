package app.resid2;

/**
 * Colours of the welfare, voucher and ticket screens.
 */
public final class ColorRes {
    public static final int switch_bar_unchecked = R.color.switch_bar_unchecked;
    public static final int item_text_checked = R.color.item_text_checked;
    public static final int item_title_unchecked = R.color.item_title_unchecked;
    public static final int item_desc_unchecked = R.color.item_desc_unchecked;
    public static final int voucher_bg_start_color = R.color.voucher_bg_start_color;
    public static final int voucher_bg_end_color = R.color.voucher_bg_end_color;
    public static final int voucher_bg_inner_start_color = R.color.voucher_bg_inner_start_color;
    public static final int footerText = R.color.footerText;
    public static final int colorLight = R.color.colorLight;
    public static final int colorDarkText = R.color.colorDarkText;
    public static final int colorDarkFill = R.color.colorDarkFill;
    public static final int colorGrayText = R.color.colorGrayText;
    public static final int colorGrayFill = R.color.colorGrayFill;
    public static final int taskDone = R.color.taskDone;
    public static final int coupons_num_color = R.color.coupons_num_color;
    public static final int voucherNameHighlight = R.color.voucherNameHighlight;
    public static final int textHighlight = R.color.textHighlight;
    public static final int footer_tip_color = R.color.footer_tip_color;
    public static final int welfare_discount_default_left = R.color.welfare_discount_default_left;
    public static final int welfare_discount_default_right = R.color.welfare_discount_default_right;
    public static final int welfare_discount_dot = R.color.welfare_discount_dot;
    public static final int welfare_discount_alt_left = R.color.welfare_discount_alt_left;
    public static final int welfare_discount_alt_right = R.color.welfare_discount_alt_right;
    public static final int welfare_discount_status_normal = R.color.welfare_discount_status_normal;
    public static final int welfare_discount_status_warn = R.color.welfare_discount_status_warn;
    public static final int labelUnavailable = R.color.labelUnavailable;
    public static final int titleUnavailable = R.color.titleUnavailable;
    public static final int textUnavailable = R.color.textUnavailable;
    public static final int labelAvailable = R.color.labelAvailable;
    public static final int titleAvailable = R.color.titleAvailable;
    public static final int textAvailable = R.color.textAvailable;
    public static final int TITLE_COLOR_NORMAL = R.color.title_color_normal;
    public static final int DESC_COLOR_NORMAL = R.color.desc_color_normal;
    public static final int LABEL_COLOR_NORMAL = R.color.label_color_normal;
    public static final int TIME_COLOR_NORMAL = R.color.time_color_normal;
    public static final int BG_LEFT_NORMAL = R.color.bg_left_normal;
    public static final int BG_RIGHT_NORMAL = R.color.bg_right_normal;
    public static final int DOT_COLOR = R.color.dot_color;
    public static final int TITLE_COLOR_HIGHLIGHT = R.color.title_color_highlight;
    public static final int DESC_COLOR_HIGHLIGHT = R.color.desc_color_highlight;
    public static final int LABEL_COLOR_HIGHLIGHT = R.color.label_color_highlight;
    public static final int TIME_COLOR_HIGHLIGHT = R.color.time_color_highlight;
    public static final int BG_LEFT_HIGHLIGHT = R.color.bg_left_highlight;
    public static final int BG_RIGHT_HIGHLIGHT = R.color.bg_right_highlight;
}
