package resource;

import com.nearme.play.R;

/**
 * Drawable ids of the video pages: the placeholder shown until a compilation cover loads.
 */
public final class DrawableIds {
    public static final int coverPlaceholder = R.drawable.video_cover_placeholder;
}
