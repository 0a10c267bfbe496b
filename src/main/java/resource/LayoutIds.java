package resource;

import com.nearme.play.R;

/**
 * Layout ids of the image picker's list items.
 */
public final class LayoutIds {
    public static final int imagePickerItem = R.layout.image_picker_item;
}
