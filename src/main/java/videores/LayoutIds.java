package videores;

/**
 * Layouts of the video zone, label and compilation screens.
 */
public final class LayoutIds {
    public static final int item_full_screen_video = R.layout.item_full_screen_video;
    public static final int fragment_full_screen_video_zone = R.layout.fragment_full_screen_video_zone;
    public static final int fragment_video_zone = R.layout.fragment_video_zone;
    public static final int activity_video_compilation = R.layout.activity_video_compilation;
    public static final int activity_qg_video_label = R.layout.activity_qg_video_label;
    public static final int item_video_label = R.layout.item_video_label;
}
