package resource;

import com.nearme.play.R;

/**
 * Drawable ids of the image picker.
 */
public final class Drawables {
    public static final int pic_empty = R.drawable.pic_empty;
}
