package settingsres;

/**
 * The about page's toolbar background.
 */
public final class DrawableIds {
    public static final int green_settings_background = R.drawable.green_settings_background;
}
