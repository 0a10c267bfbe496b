package res;

/**
 * The corner-radius attributes of a rounded view (the RoundLayout styleable): one radius for all
 * corners and one per corner.
 */
public final class RoundAngleAttrs {
    public static final int[] ATTRS = R.styleable.RoundLayout;
    public static final int RADIUS = R.styleable.RoundLayout_radius;
    public static final int TOP_LEFT_RADIUS = R.styleable.RoundLayout_topLeftRadius;
    public static final int TOP_RIGHT_RADIUS = R.styleable.RoundLayout_topRightRadius;
    public static final int BOTTOM_RIGHT_RADIUS = R.styleable.RoundLayout_bottomRightRadius;
    public static final int BOTTOM_LEFT_RADIUS = R.styleable.RoundLayout_bottomLeftRadius;
}
