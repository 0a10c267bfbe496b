/*
 * Two compile-time int constants, which referencing classes copy in when they compile.
 */
package app.resources2;

public final class ResIdPairA {
    public static final int firstId = 2130772021;

    public static final int secondId = 2130772042;
}
