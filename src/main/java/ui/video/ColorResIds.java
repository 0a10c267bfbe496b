/*
 * Holds one integer constant, COLOR_BG, fixed at compile time.
 */
package ui.video;

public final class ColorResIds {
    public static final int COLOR_BG = 2131100866;
}
