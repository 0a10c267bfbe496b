package video;

/**
 * The layout of the player view's content: the video frame and its overlays.
 */
public final class Layouts {
    public static final int playerView = R.layout.video_player_content;
}
