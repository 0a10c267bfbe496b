package ui.video;

import com.nearme.play.card.impl.R;

/**
 * The XML attributes of the video player views: the player's layout, the controller's seek
 * increments, show timeout and layout, and the content view's layout, artwork, controller use,
 * surface type, resize mode and controller timeout.
 */
public final class StyleableAttrs {
    public static final int[] video_player_view_attrs = R.styleable.VideoPlayerView;
    public static final int video_player_view_layout = R.styleable.VideoPlayerView_player_layout_id;

    public static final int[] PlaybackControlView = R.styleable.PlaybackControlView;
    public static final int PlaybackControlView_rewind_increment = R.styleable.PlaybackControlView_rewind_increment;
    public static final int PlaybackControlView_fastforward_increment = R.styleable.PlaybackControlView_fastforward_increment;
    public static final int PlaybackControlView_show_timeout = R.styleable.PlaybackControlView_show_timeout;
    public static final int PlaybackControlView_controller_layout_id = R.styleable.PlaybackControlView_controller_layout_id;

    public static final int[] styleable = R.styleable.SimpleExoPlayerView;
    public static final int playContent = R.styleable.SimpleExoPlayerView_play_content_layout_id;
    public static final int unusedFlag = R.styleable.SimpleExoPlayerView_use_artwork;
    public static final int unusedResource = R.styleable.SimpleExoPlayerView_default_artwork;
    public static final int useController = R.styleable.SimpleExoPlayerView_use_controller;
    public static final int surfaceType = R.styleable.SimpleExoPlayerView_surface_type;
    public static final int resizeMode = R.styleable.SimpleExoPlayerView_resize_mode;
    public static final int controllerTimeout = R.styleable.SimpleExoPlayerView_controller_show_timeout;

    private StyleableAttrs() {
    }
}
