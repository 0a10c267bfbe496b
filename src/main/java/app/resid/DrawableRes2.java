package app.resid;

import com.nearme.play.R;

/**
 * Drawable ids used by the base activities.
 */
public final class DrawableRes2 {
    public static final int navigationBack = R.drawable.navigation_back;
}
