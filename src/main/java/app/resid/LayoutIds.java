package app.resid;

import com.nearme.play.R;

/**
 * Layout ids used by the base activities.
 */
public final class LayoutIds {
    public static final int baseLayout = R.layout.base_title_layout;
}
