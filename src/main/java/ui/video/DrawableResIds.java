/*
 * Groups integer constants; back_icon aliases the generated resource ID R.drawable.icon_back.
 */
package ui.video;

public final class DrawableResIds {
    public static final int ICON_EXIT_FULLSCREEN = 2131233381;
    public static final int ICON_FULLSCREEN = 2131233315;
    public static final int back_icon = R.drawable.icon_back;
}
