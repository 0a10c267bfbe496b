package resource;

import com.nearme.play.R;

/**
 * Styleable attributes of the rounded frame layout (its corner radius).
 */
public final class StyleableAttrs {
    public static final int[] roundFrameLayout = R.styleable.RoundFrameLayout;
    public static final int roundFrameLayoutRadius = R.styleable.RoundFrameLayout_rfRadius;
}
