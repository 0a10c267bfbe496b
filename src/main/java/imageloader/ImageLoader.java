package imageloader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Loads images by url, into a view or for listeners only; GlideImageLoader is the implementation.
 */
public interface ImageLoader {

    void displayImage(@NonNull String uri, @NonNull ImageView imageView, @Nullable DisplayOptions displayOptions);

    void loadImage(@NonNull Context context, @NonNull String uri, @NonNull DisplayOptions displayOptions);

    void loadGif(String uri, Context context, @NonNull DisplayOptions displayOptions);

    void loadGifIntoView(String uri, ImageView imageView, @NonNull DisplayOptions displayOptions);

    Object loadImageSync(@NonNull String uri, @Nullable DisplayOptions displayOptions, @NonNull Class clazz);

    void pause(@NonNull Context context);

    void resume(@NonNull Context context);
}
