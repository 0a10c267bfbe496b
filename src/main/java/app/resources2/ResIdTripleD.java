/*
 * Three int constants that callers inline, so changing one needs a rebuild of its users.
 */
package app.resources2;

public final class ResIdTripleD {
    public static final int firstId = 2131034115;

    public static final int secondId = 2131034118;

    public static final int thirdId = 2131034119;
}
