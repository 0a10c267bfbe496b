package videores;

/**
 * Drawable ids of the full-screen video card: its bottom mask and progress thumbs.
 */
public final class DrawableIds {
    public static final int bg_mask_bottom = R.drawable.bg_mask_bottom;
    public static final int bg_video_player_progress_icon = R.drawable.bg_video_player_progress_icon;
    public static final int bg_video_player_progress_icon_new = R.drawable.bg_video_player_progress_icon_new;
}
