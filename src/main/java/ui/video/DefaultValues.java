package ui.video;

import com.nearme.play.card.impl.R;

/**
 * Layouts of the video pages and the video player views.
 */
public final class DefaultValues {
    public static final int LAYOUT_FULL_SCREEN_STUB = R.layout.full_screen_stub;
    public static final int LAYOUT_FULL_SCREEN = R.layout.full_screen_player;
    public static final int PLAYER_LAYOUT = R.layout.video_player_card;
    public static final int video_player_view = R.layout.video_player_view;
    public static final int controller_layout = R.layout.video_playback_control;
    public static final int loading_view = R.layout.video_loading_view;
    public static final int notify_view = R.layout.video_notify_view;
    public static final int no_wifi_view = R.layout.video_no_wifi_view;
    public static final int replay_view = R.layout.video_replay_view;
    public static final int playerLayout = R.layout.waterfall_video_player_view;
    public static final int playerViewLayout = R.layout.waterfall_player_content;
    public static final int replayLayout = R.layout.waterfall_replay_view;
    public static final int loadingLayout = R.layout.waterfall_loading_view;
    public static final int noWifiLayout = R.layout.waterfall_no_wifi_view;
    public static final int videoBackLayout = R.layout.video_back_overlay;
}
