/*
 * Groups two int constants, ID_A and ID_B, for other code to reference.
 */
package app.res3;

public final class StringIds {
    public static final int ID_A = 2131886416;
    public static final int ID_B = 2131886801;
}
