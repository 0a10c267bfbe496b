package vo;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a local picture (its content uri) into the picker's image views.
 */
public interface ImageLoader {

    void load(Context context, ImageView imageView, Request request);

    static Request request(String path, int width, int height, ImageView.ScaleType scaleType) {
        return new Request(path, width, height, scaleType);
    }

    /**
     * One load: the picture, the size to decode it at (0 keeps its own) and how it fills the view.
     */
    class Request {
        public final String path;
        public final int width;
        public final int height;
        public final ImageView.ScaleType scaleType;
        // fade the picture in once loaded
        public boolean animate = true;

        public Request(String path, int width, int height, ImageView.ScaleType scaleType) {
            this.path = path;
            this.width = width;
            this.height = height;
            this.scaleType = scaleType;
        }
    }
}
