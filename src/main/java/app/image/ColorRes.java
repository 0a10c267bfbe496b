/*
 * Holds the resource id of the color that ColorImageLoader uses for plain placeholders.
 */
package app.image;

public final class ColorRes {
    public static final int placeholderColorRes;

    static {
        placeholderColorRes = 2131101022;
    }
}
