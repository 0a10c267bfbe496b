package ui.video;

import com.nearme.play.card.impl.R;

/**
 * Layouts of the video pages.
 */
public final class DefaultValues {
    public static final int LAYOUT_FULL_SCREEN_STUB = R.layout.full_screen_stub;
    public static final int PLAYER_LAYOUT = R.layout.video_player_layout;
    public static final int video_player_view = R.layout.video_player_view;
    public static final int loading_view = R.layout.video_loading_view;
    public static final int notify_view = R.layout.video_notify_view;
    public static final int no_wifi_view = R.layout.video_no_wifi_view;
    public static final int replay_view = R.layout.video_replay_view;
    public static final int controller_layout = R.layout.video_controller_layout;
    public static final int videoBackLayout = R.layout.video_back_layout;
}
