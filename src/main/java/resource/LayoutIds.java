package resource;

import com.nearme.play.R;

/**
 * Layout ids of the image picker's list items and the video pages' loading line, compilation
 * cover items and full-screen video page.
 */
public final class LayoutIds {
    public static final int imagePickerItem = R.layout.image_picker_item;
    public static final int loadingLineView = R.layout.loading_line_view;
    public static final int photoItem = R.layout.video_compilation_item_photo;
    public static final int scrollFullScreenVideoActivity = R.layout.activity_scroll_full_screen_video;
}
