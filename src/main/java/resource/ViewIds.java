package resource;

import com.nearme.play.R;

/**
 * View ids of the video pages' loading line, compilation cover items and full-screen
 * video page.
 */
public final class ViewIds {
    public static final int loadingLine = R.id.loading_line_view_id;
    public static final int photoCover = R.id.video_preview;
    public static final int tip = R.id.tip;
    public static final int contentRoot = R.id.content_root;
    public static final int transitionHolder = R.id.transition_holder;
    public static final int animPlaceholder = R.id.anim_placeholder;
}
