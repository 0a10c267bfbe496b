/*
 * Holds one color resource id as a named integer constant.
 */
package app.resid;

public final class ColorIds {
    public static final int colorPrimary = 2131623937;
}
