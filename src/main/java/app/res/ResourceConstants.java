/*
 * Exposes the R.style.Theme resource id as a public constant.
 */
package app.res;

public final class ResourceConstants {

    public static final int resourceId = R.style.Theme;
}
