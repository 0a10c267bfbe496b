/*
 * Holds two int constants in a final class with no methods.
 */
package resource.ids;

public final class ResIdsA {
    public static final int firstResId=2131100171;
    public static final int secondResId=2131102759;

}
