package videores;

/**
 * Dimension ids of the full-screen video card: its bottom mask heights and the video's bottom
 * margin.
 */
public final class DimenIds {
    public static final int bottom_mask_height = R.dimen.bottom_mask_height;
    public static final int full_screen_card_bottom_mask_height = R.dimen.full_screen_card_bottom_mask_height;
    public static final int video_root_bottom_margin = R.dimen.video_root_bottom_margin;
}
