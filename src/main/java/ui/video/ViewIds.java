package ui.video;

/**
 * View ids of the video player, its controls and overlays.
 */
public final class ViewIds {
    public static final int PLAYER_VIEW = R.id.player_view;
    public static final int COVER_IMAGE = R.id.cover_image;
    public static final int duration = R.id.duration;
    public static final int position = R.id.position;
    public static final int seekbar = R.id.seekbar;
    public static final int play = R.id.play;
    public static final int pause = R.id.pause;
    public static final int prev = R.id.prev;
    public static final int next = R.id.next;
    public static final int rewind = R.id.rewind;
    public static final int fast_forward = R.id.fast_forward;
    public static final int switch_button = R.id.switch_button;
    public static final int switch_button_full = R.id.switch_button_full;
    public static final int player_small_view = R.id.player_small_view;
    public static final int volume_button_full = R.id.volume_button_full;
    public static final int volume_button_small = R.id.volume_button_small;
    public static final int volume_icon = R.id.volume_icon;
    public static final int volume_icon_full = R.id.volume_icon_full;
    public static final int bottom_area_full = R.id.bottom_area_full;
    public static final int title = R.id.title;
    public static final int title_bar_layout = R.id.title_bar_layout;
    public static final int title_bar_back = R.id.title_bar_back;
    public static final int title_bar_back_icon = R.id.title_bar_back_icon;
    public static final int contentFrame = R.id.contentFrame;
    public static final int playContent = R.id.playContent;
    public static final int shutterView = R.id.shutterView;
    public static final int playBlurLayout = R.id.playBlurLayout;
    public static final int playBlurImage = R.id.playBlurImage;
    public static final int overlayFrame = R.id.overlayFrame;
    public static final int notifyOverlayFrame = R.id.notifyOverlayFrame;
    public static final int artwork = R.id.artwork;
    public static final int subtitle = R.id.subtitle;
    public static final int playbackControl = R.id.playbackControl;
    public static final int player_view = R.id.player_view;
    public static final int intercept_click_view = R.id.intercept_click_view;
    public static final int no_wifi_play_button = R.id.no_wifi_play_button;
    public static final int notify_text = R.id.notify_text;
    public static final int notify_button = R.id.notify_button;
    public static final int replay_bg_layout = R.id.replay_bg_layout;
    public static final int replay_bg = R.id.replay_bg;
    public static final int shutter = R.id.shutter;
    public static final int playBlurView = R.id.playBlurView;
    public static final int overlay = R.id.overlay;
    public static final int notifyOverlay = R.id.notifyOverlay;
    public static final int subtitles = R.id.subtitles;
    public static final int controllerPlaceholder = R.id.controllerPlaceholder;
    public static final int playerView = R.id.playerView;
    public static final int interceptClickView = R.id.interceptClickView;
    public static final int loadingAnimView = R.id.loadingAnimView;
    public static final int noWifiPlayButton = R.id.noWifiPlayButton;
    public static final int noWifiText = R.id.noWifiText;
    public static final int replayBgLayout = R.id.replayBgLayout;
    public static final int replayBgImage = R.id.replayBgImage;
    public static final int backButton = R.id.backButton;
    public static final int backIcon = R.id.backIcon;
}
