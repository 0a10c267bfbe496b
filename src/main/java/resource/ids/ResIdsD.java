/*
 * Holds three int constants in a final class with no methods.
 */
package resource.ids;

public final class ResIdsD {
    public static final int firstResId=2131493649;
    public static final int secondResId=2131493650;
    public static final int thirdResId=2131493652;
}
