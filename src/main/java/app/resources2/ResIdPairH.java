/*
 * Two compile-time int constants; changing either needs recompiling every class that uses it.
 */
package app.resources2;

public final class ResIdPairH {
    public static final int firstId = 2131296921;

    public static final int secondId = 2131296999;
}
