package resid;

/**
 * The web pages' navigation icon and event title bar background.
 */
public final class DrawableRes {
    public static final int H5_WEB_NAV = R.drawable.h5_web_nav;
    public static final int title_bar_bg = R.drawable.h5_event_title_bar_bg;

    private DrawableRes() {
    }
}
