/*
 * Groups a single int constant, LAYOUT_ID, for other code to reference.
 */
package app.res3;

public final class LayoutIds {
    public static final int LAYOUT_ID = 2130903057;
}
