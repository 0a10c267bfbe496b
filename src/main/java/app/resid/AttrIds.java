/*
 * Holds two attribute resource ids as named integer constants.
 */
package app.resid;

public final class AttrIds {
    public static final int attrPrimary = 2130969067;
    public static final int attrSecondary = 2130969071;
}
