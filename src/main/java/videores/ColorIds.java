package videores;

/**
 * Colour ids of the video label page's status bar and the full-screen video card's bottom bar and
 * texts.
 */
public final class ColorIds {
    public static final int toolbar_background_color = R.color.toolbar_background_color;
    public static final int color_10000000 = R.color.color_10000000;
    public static final int video_text_default = R.color.video_text_default;
    public static final int video_text_new_style = R.color.video_text_new_style;
}
