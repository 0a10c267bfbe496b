package ui.video;

import com.nearme.play.card.impl.R;

/**
 * Layouts of the video pages.
 */
public final class DefaultValues {
    public static final int LAYOUT_FULL_SCREEN_STUB = R.layout.full_screen_stub;
}
