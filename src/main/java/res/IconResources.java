package res;

/**
 * Placeholder images of an app icon, one per corner radius (by the icon's size in px at the
 * standard density), the square one, and the GP badge.
 */
public final class IconResources {
    public static final int RES_RADIUS_252 = R.drawable.icon_default_radius_252;
    public static final int RES_RADIUS_240 = R.drawable.icon_default_radius_240;
    public static final int RES_RADIUS_192 = R.drawable.icon_default_radius_192;
    public static final int RES_RADIUS_186 = R.drawable.icon_default_radius_186;
    public static final int RES_RADIUS_168 = R.drawable.icon_default_radius_168;
    public static final int RES_RADIUS_150 = R.drawable.icon_default_radius_150;
    public static final int RES_RADIUS_120 = R.drawable.icon_default_radius_120;
    public static final int RES_RADIUS_90 = R.drawable.icon_default_radius_90;
    public static final int RES_RADIUS_60 = R.drawable.icon_default_radius_60;
    public static final int RES_NO_CORNER = R.drawable.icon_default_no_corner;
    public static final int RES_GP_BADGE = R.drawable.icon_gp_badge;
}
