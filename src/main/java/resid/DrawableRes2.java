/*
 * Re-exports two drawable resource ids from R as named int constants.
 */
package resid;

public final class DrawableRes2 {

    public static final int firstDrawable = R.drawable.common_icon_responsibility_light;

    public static final int secondDrawable = R.drawable.v2_comment_icon_popular;

}
