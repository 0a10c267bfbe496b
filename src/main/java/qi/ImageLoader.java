package qi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import app.glide.ImageLoadingListener;

/**
 * Static image loading for views and cards, done with Glide.
 */
public class ImageLoader {

    /**
     * Receives a colour taken from a loaded image.
     */
    public interface OnColorListener {
        void onColor(int color);
    }

    /**
     * Sets up the shared Glide instance ahead of the first load.
     */
    public static void init(Context context) {
        Glide.get(context);
    }

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void load(ImageView view, String url, int placeholderRes) {
        Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    public static void load(ImageView view, String url, Drawable placeholder) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void load(ImageView view, String url, ImageLoadingListener listener) {
        loadImage(view, url, (Drawable) null, listener);
    }

    public static void loadImage(ImageView view, String url, int placeholderRes) {
        load(view, url, placeholderRes);
    }

    public static void loadImage(ImageView view, String url, Drawable placeholder) {
        load(view, url, placeholder);
    }

    /**
     * The listener, when given, hears the start, the failure or the loaded bitmap.
     */
    public static void loadImage(ImageView view, String url, Drawable placeholder,
                                 @Nullable final ImageLoadingListener listener) {
        if (listener == null) {
            load(view, url, placeholder);
            return;
        }
        listener.onLoadingStarted(url);
        Glide.with(view).asBitmap().load(url).placeholder(placeholder).error(placeholder)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Bitmap> target, boolean isFirstResource) {
                        return listener.onLoadingFailed(url, e);
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        return listener.onLoadingComplete(url, resource);
                    }
                }).into(view);
    }

    /**
     * Shows the dynamic icon when there is one, else (or when it fails) the still game icon.
     */
    public static void loadCoverImage(ImageView view, String dynamicUrl, String iconUrl, Drawable placeholder) {
        if (TextUtils.isEmpty(dynamicUrl)) {
            load(view, iconUrl, placeholder);
            return;
        }
        Glide.with(view).load(dynamicUrl).placeholder(placeholder)
                .error(Glide.with(view).load(iconUrl).placeholder(placeholder).error(placeholder))
                .into(view);
    }

    public static void loadRoundedImage(ImageView view, String url, int radius, int placeholderRes) {
        Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(view);
    }

    /**
     * Loads the image into the view and hands the listener the image's colour once it is loaded.
     */
    public static void loadImageWithColorCallback(final ImageView view, String url,
                                                  final OnColorListener listener, Drawable placeholder) {
        Glide.with(view).asBitmap().load(url).placeholder(placeholder).error(placeholder)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable p) {
                        view.setImageDrawable(p);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        view.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> t) {
                        view.setImageBitmap(resource);
                        listener.onColor(averageColor(resource));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable p) {
                        view.setImageDrawable(p);
                    }
                });
    }

    /**
     * Loads the image at the given size and hands the listener its colour. When the image can't be
     * loaded and a default colour string is given, the listener gets that colour instead.
     */
    public static void getColorFromImage(Context context, String url, final String defaultColor,
                                         int width, int height, final OnColorListener listener) {
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url);
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> t) {
                listener.onColor(averageColor(resource));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (!TextUtils.isEmpty(defaultColor)) {
                    listener.onColor(Color.parseColor(defaultColor));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable p) {
            }
        };
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(target);
    }

    public static void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * The mean of the opaque pixels on a grid of at most 32 x 32 samples, fully opaque.
     */
    static int averageColor(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int stepX = Math.max(1, w / 32);
        int stepY = Math.max(1, h / 32);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y += stepY) {
            for (int x = 0; x < w; x += stepX) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) == 0) {
                    continue;
                }
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                n++;
            }
        }
        if (n == 0) {
            return Color.TRANSPARENT;
        }
        return Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
    }
}
