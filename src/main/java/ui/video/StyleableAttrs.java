package ui.video;

/**
 * The styled attributes of the video player views (values/attrs_tasks.xml).
 */
public final class StyleableAttrs {
    public static final int[] PlaybackControlView = R.styleable.PlaybackControlView;
    public static final int PlaybackControlView_rewind_increment = R.styleable.PlaybackControlView_rewind_increment;
    public static final int PlaybackControlView_fastforward_increment = R.styleable.PlaybackControlView_fastforward_increment;
    public static final int PlaybackControlView_show_timeout = R.styleable.PlaybackControlView_show_timeout;
    public static final int PlaybackControlView_controller_layout_id = R.styleable.PlaybackControlView_controller_layout_id;

    public static final int[] styleable = R.styleable.SimpleExoPlayerView;
    public static final int playContent = R.styleable.SimpleExoPlayerView_play_content_layout;
    public static final int unusedFlag = R.styleable.SimpleExoPlayerView_use_artwork;
    public static final int unusedResource = R.styleable.SimpleExoPlayerView_default_artwork;
    public static final int useController = R.styleable.SimpleExoPlayerView_use_controller;
    public static final int surfaceType = R.styleable.SimpleExoPlayerView_surface_type;
    public static final int resizeMode = R.styleable.SimpleExoPlayerView_resize_mode;
    public static final int controllerTimeout = R.styleable.SimpleExoPlayerView_show_timeout;

    public static final int[] video_player_view_attrs = R.styleable.VideoPlayerView;
    public static final int video_player_view_layout = R.styleable.VideoPlayerView_player_layout_id;

    public static final int[] playerView = R.styleable.WaterfallSimpleExoPlayerView;
    public static final int playerViewPlayerLayoutId = R.styleable.WaterfallSimpleExoPlayerView_player_layout_id;
    public static final int playerViewUseArtwork = R.styleable.WaterfallSimpleExoPlayerView_use_artwork;
    public static final int playerViewDefaultArtwork = R.styleable.WaterfallSimpleExoPlayerView_default_artwork;
    public static final int playerViewUseController = R.styleable.WaterfallSimpleExoPlayerView_use_controller;
    public static final int playerViewSurfaceType = R.styleable.WaterfallSimpleExoPlayerView_surface_type;
    public static final int playerViewResizeMode = R.styleable.WaterfallSimpleExoPlayerView_resize_mode;
    public static final int playerViewShowTimeout = R.styleable.WaterfallSimpleExoPlayerView_show_timeout;

    public static final int[] waterfallPlayerView = R.styleable.WaterfallVideoPlayerView;
    public static final int waterfallPlayerViewLayoutId = R.styleable.WaterfallVideoPlayerView_player_layout_id;
}
