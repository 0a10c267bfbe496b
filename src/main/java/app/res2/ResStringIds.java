/*
 * One compile-time int constant. Changing its value requires recompiling every class that reads
 * it.
 */
package app.res2;

public final class ResStringIds {
    public static final int stringId = 2131820880;
}
