package res;

/**
 * Keeps references to these view ids in one class.
 */
public final class ResourceIds {
    public static final int loading_container = R.id.loading_container;
    public static final int loading_icon = R.id.loading_icon;
    public static final int loading_text = R.id.loading_text;
    public static final int more_container = R.id.more_container;
    public static final int more_icon = R.id.more_icon;
    public static final int more_text = R.id.more_text;
    public static final int error_container = R.id.error_container;
    public static final int error_icon = R.id.error_icon;
    public static final int error_text = R.id.error_text;
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int dialogContainer = R.id.dialogContainer;
    public static final int theme_color_setting_page_toolbar_background = R.drawable.theme_color_setting_page_toolbar_background;
    public static final int theme_color_text_btn = R.color.theme_color_text_btn;
}
