package resources;

/**
 * Colour and background ids of the settings pages.
 */
public final class ColorIds {
    public static final int toolbarBackground = R.drawable.theme_color_setting_page_toolbar_background;
}
