package app.resid;

import com.nearme.play.R;

/**
 * Colour ids used by the base activities.
 */
public final class ColorRes {
    public static final int windowBackground = R.color.windowBackground;
    public static final int loadingBackground = R.color.res_loading_background;
    public static final int rulerStartColor = R.color.ruler_start_color;
    public static final int rulerEndColor = R.color.ruler_end_color;
    public static final int rulerDotColor = R.color.ruler_dot_color;
}
