package videores;

/**
 * View ids of the video zone, label and compilation screens.
 */
public final class ViewIds {
    public static final int item_r_vs = R.id.item_r_vs;
    public static final int item_vs = R.id.item_vs;
    public static final int item_guild_vs = R.id.item_guild_vs;
    public static final int item_old_vs = R.id.item_old_vs;
    public static final int bottom_mask_bar = R.id.bottom_mask_bar;
    public static final int card_button = R.id.card_button;
    public static final int summary_text = R.id.summary_text;
    public static final int like_anim = R.id.like_anim;
    public static final int unlike_anim = R.id.unlike_anim;
    public static final int iv_play_mask = R.id.iv_play_mask;
    public static final int action_container = R.id.action_container;
    public static final int player_count = R.id.player_count;
    public static final int like_count_text = R.id.like_count_text;
    public static final int secondary_text = R.id.secondary_text;
    public static final int ll_bottom_info = R.id.ll_bottom_info;
    public static final int gameName_text = R.id.gameName_text;
    public static final int tagView1 = R.id.tagView1;
    public static final int tagView2 = R.id.tagView2;
    public static final int ad_text = R.id.ad_text;
    public static final int game_icon = R.id.game_icon;
    public static final int more = R.id.more;
    public static final int share_view = R.id.share_view;
    public static final int top_bar = R.id.top_bar;
    public static final int player_container = R.id.player_container;
    public static final int rl_video_parent = R.id.rl_video_parent;
    public static final int thumbnail = R.id.thumbnail;
    public static final int video_play_layout = R.id.video_play_layout;
    public static final int progress = R.id.progress;
    public static final int play_icon = R.id.play_icon;
    public static final int card_bottom_dialog_root = R.id.card_bottom_dialog_root;
    public static final int videoName = R.id.videoName;
    public static final int videoCount = R.id.videoCount;
    public static final int content = R.id.content;
    public static final int bottom = R.id.bottom;
    public static final int info = R.id.info;
    public static final int shadow = R.id.shadow;
    public static final int mask = R.id.mask;
    public static final int footer = R.id.footer;
    public static final int cover = R.id.cover;
    public static final int artist = R.id.artist;
    public static final int playerInfo = R.id.playerInfo;
    public static final int transition_view = R.id.transition_view;
    public static final int fragment_container = R.id.fragment_container;
    public static final int video_container = R.id.video_container;
    public static final int title_bar_background = R.id.title_bar_background;
    public static final int back_button = R.id.back_button;
    public static final int title_bar = R.id.title_bar;
    public static final int status_bar_mask = R.id.status_bar_mask;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int recycler_view = R.id.recycler_view;
    public static final int status_view = R.id.status_view;
    public static final int view_status = R.id.view_status;
    public static final int view_empty_bottom = R.id.view_empty_bottom;
    public static final int layout_main = R.id.layout_main;
    public static final int layout_refresh = R.id.layout_refresh;
    public static final int label_text = R.id.label_text;
}
