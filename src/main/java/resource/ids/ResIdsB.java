/*
 * Holds one int constant in a final class with no methods.
 */
package resource.ids;

public final class ResIdsB {
    public static final int resId=2131232652;
}
