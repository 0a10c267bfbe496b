package res;

/**
 * Theme attributes of the preference, dialog and navigation views, and the badge's style attribute indexes.
 */
public final class AttrRes {
    public static final int fillColor = R.styleable.BadgeDrawer_fillColor;
    public static final int textColor = R.styleable.BadgeDrawer_textColor;
    public static final int textSize = R.styleable.BadgeDrawer_textSize;
    public static final int minWidthSingle = R.styleable.BadgeDrawer_minWidthSingle;
    public static final int minWidthDouble = R.styleable.BadgeDrawer_minWidthDouble;
    public static final int minWidthTriple = R.styleable.BadgeDrawer_minWidthTriple;
    public static final int minSize = R.styleable.BadgeDrawer_minSize;
    public static final int cornerRadius = R.styleable.BadgeDrawer_cornerRadius;
    public static final int height = R.styleable.BadgeDrawer_height;
    public static final int dotDiameter = R.styleable.BadgeDrawer_dotDiameter;
    public static final int nearCheckboxPreferenceStyle = R.attr.nearCheckboxPreferenceStyle;
    public static final int nearSwitchLoadingPreferenceStyle = R.attr.nearSwitchLoadingPreferenceStyle;
    public static final int nearSwitchPreferenceStyle = R.attr.nearSwitchPreferenceStyle;
    public static final int theme1SwitchLoadingPreferenceStyle = R.attr.theme1SwitchLoadingPreferenceStyle;
    public static final int dialogTheme = R.attr.dialogTheme;
    public static final int jumpPreferenceStyle = R.attr.jumpPreferenceStyle;
    public static final int markPreferenceStyle = R.attr.markPreferenceStyle;
    public static final int editTextStyle = R.attr.editTextStyle;
    public static final int navigationMenuViewStyle = R.attr.navigationMenuViewStyle;
    public static final int DEFAULT_NAVIGATION_STYLE = R.attr.default_navigation_style;
    public static final int nearAbsorbSeekBarStyle = R.attr.nearAbsorbSeekBarStyle;
}
