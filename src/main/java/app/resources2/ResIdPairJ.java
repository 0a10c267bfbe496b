/*
 * Two int constants that callers inline at compile time, so edits need dependents rebuilt.
 */
package app.resources2;

public final class ResIdPairJ {
    public static final int firstId = 2131755010;

    public static final int secondId = 2131755011;
}
