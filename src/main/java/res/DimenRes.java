package res;

/**
 * Dimensions of the preference, dialog, navigation and badge views.
 */
public final class DimenRes {
    public static final int spacingWide = R.dimen.spacingWide;
    public static final int paddingSingle = R.dimen.paddingSingle;
    public static final int dotSpacing = R.dimen.dotSpacing;
    public static final int inset = R.dimen.inset;
    public static final int preferenceHorizontalPadding = R.dimen.preferenceHorizontalPadding;
    public static final int progress_padding_top = R.dimen.progress_padding_top;
    public static final int progress_padding_bottom_4 = R.dimen.progress_padding_bottom_4;
    public static final int progress_padding_bottom_5 = R.dimen.progress_padding_bottom_5;
    public static final int BP_textsize_07 = R.dimen.BP_textsize_07;
    public static final int nx_bp_dialog_padding_top = R.dimen.nx_bp_dialog_padding_top;
    public static final int nx_bp_dialog_title_contentWidth = R.dimen.nx_bp_dialog_title_contentWidth;
    public static final int itemDimension = R.dimen.itemDimension;
    public static final int coui_component_new_default_space_8dp = R.dimen.coui_component_new_default_space_8dp;
    public static final int checkbox_margin_vertical = R.dimen.checkbox_margin_vertical;
    public static final int checkbox_margin_left = R.dimen.checkbox_margin_left;
    public static final int checkbox_margin_right = R.dimen.checkbox_margin_right;
    public static final int unified_text_size = R.dimen.unified_text_size;
    public static final int statement_text_size = R.dimen.statement_text_size;
    public static final int message_text_size = R.dimen.message_text_size;
    public static final int theme1_switch_padding = R.dimen.theme1_switch_padding;
    public static final int navigationMenuDefaultPadding = R.dimen.navigationMenuDefaultPadding;
    public static final int DEFAULT_ITEM_TEXT_SIZE = R.dimen.default_item_text_size;
    public static final int TOOL_ITEM_HEIGHT = R.dimen.tool_item_height;
    public static final int TAB_ITEM_HEIGHT = R.dimen.tab_item_height;
    public static final int COMPAT_DIVIDER_HEIGHT = R.dimen.compat_divider_height;
    public static final int ITEM_DEFAULT_PADDING = R.dimen.item_default_padding;
    public static final int ITEM_MIN_WIDTH = R.dimen.item_min_width;
    public static final int ICON_MARGIN_HORIZONTAL = R.dimen.icon_margin_horizontal;
    public static final int ICON_TOP_MARGIN = R.dimen.icon_top_margin;
}
