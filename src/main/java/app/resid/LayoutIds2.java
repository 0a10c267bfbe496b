/*
 * Holds one layout resource id as a named integer constant.
 */
package app.resid;

public final class LayoutIds2 {
    public static final int layoutMain = 2131558400;
}
