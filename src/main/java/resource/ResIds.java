package resource;

import com.nearme.play.R;

/**
 * View ids of an image picker list item.
 */
public final class ResIds {
    public static final int container = R.id.container;
    public static final int image = R.id.image;
    public static final int checkBox = R.id.checkBox;
    public static final int clickArea = R.id.clickArea;
}
