/*
 * Holds one resource id constant, assigned in the static initializer.
 */
package app.resid4;

public final class ResIdGroup2D {
    public static final int resId;

    static {
        resId = 2131493643;
    }
}
