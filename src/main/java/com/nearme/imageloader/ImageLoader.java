/*
 * Image loading contract. It loads from a URI, a resource id or a Drawable into an ImageView,
 * loads by URI with only a Context, loads synchronously, pauses and resumes loading per Context,
 * and shows or fetches GIFs. Options are nullable for the ImageView loads but required for the
 * Context-only, synchronous-result and GIF calls.
 */
package com.nearme.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import imageoptions.ImageLoadOptions;

import androidx.annotation.Keep;

@Keep
public interface ImageLoader {

    void loadAndShowImage(@NonNull String imageUri, @NonNull ImageView imageView, @Nullable ImageLoadOptions options);

    /**
     * Per its annotations, resId may name either a drawable or a raw resource.
     */
    void loadAndShowImage(@DrawableRes @RawRes int resId, @NonNull ImageView imageView, @Nullable ImageLoadOptions options);

    void loadAndShowImage(@NonNull Drawable pDrawable, @NonNull ImageView imageView, @Nullable ImageLoadOptions options);

    void loadImage(@NonNull Context context, @NonNull String imageUri, @NonNull ImageLoadOptions options);

    /**
     * Returns a plain Object, with imageType naming the kind of image asked for, so the caller
     * must cast the result.
     */
    Object loadImageSync(@NonNull String imageUri, @Nullable ImageLoadOptions options, @NonNull Class imageType);

    /**
     * Pause and resume both take a Context and are meant to be used as a pair.
     */
    void pause(@NonNull Context context);

    void resume(@NonNull Context context);

    /**
     * 显示gif动画
     *
     * @param url
     * @param view
     */
    void loadGif(String url, ImageView view, @NonNull ImageLoadOptions options);

    /**
     * 下载显示gif动画
     *
     * @param url
     * @param ctx
     */
    void loadGifWithoutView(String url, Context ctx, @NonNull ImageLoadOptions options);
}
