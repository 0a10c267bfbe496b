/*
 * Holds two resource id constants, assigned in the static initializer.
 */
package app.resid4;

public final class ResIdGroup2C {
    public static final int resIdFirst;
    public static final int resIdSecond;

    static {
        resIdFirst = 2131296951;
        resIdSecond = 2131297423;
    }
}
