package resid;

/**
 * The colours and bar background of the web pages' title bar.
 */
public final class ThemeRes {
    public static final int COLOR_MASK_TINT = R.color.h5_title_mask_tint;
    public static final int COLOR_BLACK = R.color.h5_title_black;
    public static final int COLOR_WHITE = R.color.h5_title_white;
    public static final int COLOR_NIGHT_WHITE = R.color.h5_title_night_white;
    public static final int COOL_GRADIENT_PRIMARY = R.drawable.h5_title_bar_gradient;

    private ThemeRes() {
    }
}
