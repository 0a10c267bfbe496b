/*
 * Holds the two values that FullScreenController passes to overridePendingTransition.
 */
package ui.video;

public final class TransitionAnims {
    public static final int ENTER_ANIM = 2130772077;
    public static final int EXIT_ANIM = 2130772078;
}
