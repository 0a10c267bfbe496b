/*
 * Holds two resource id constants, assigned in the static initializer.
 */
package app.resid4;

public final class ResIdGroup2E {
    public static final int resIdFirst;
    public static final int resIdSecond;

    static {
        resIdFirst = 2131821615;
        resIdSecond = 2131821616;
    }
}
