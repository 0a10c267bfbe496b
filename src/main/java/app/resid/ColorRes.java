package app.resid;

import com.nearme.play.R;

/**
 * Colour ids used by the base activities.
 */
public final class ColorRes {
    public static final int windowBackground = R.color.windowBackground;
    public static final int loadingBackground = R.color.res_loading_background;
}
