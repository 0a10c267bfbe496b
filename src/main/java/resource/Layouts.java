package resource;

import com.nearme.play.R;

/**
 * Layouts of the image picker and preview screens.
 */
public final class Layouts {
    public static final int activity_image_picker = R.layout.activity_image_picker;
    public static final int activity_image_preview = R.layout.activity_image_preview;
}
