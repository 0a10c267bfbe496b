package resid;

/**
 * The background a web view shows before its page draws.
 */
public final class BackgroundRes {
    public static final int webBackground = R.color.h5_web_background;

    private BackgroundRes() {
    }
}
