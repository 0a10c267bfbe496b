package app.resources3;

/**
 * Drawables of the settings screens: the toolbar's background.
 */
public final class BasePresenter {
    public static final int toolbar_background = R.drawable.settings_toolbar_background;

    private BasePresenter() {
    }
}
