/*
 * GIF load callback, passed to DisplayOptions by displayGifOrImage and preloadGif; it receives the
 * decoded Glide GifDrawable.
 */
package app.image;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * gif 加载回调
 */
public interface GifLoadingListener {
    boolean onLoadingComplete(String imageUri, GifDrawable resource);
    boolean onLoadingFailed(String imageUri, Exception e);
}
