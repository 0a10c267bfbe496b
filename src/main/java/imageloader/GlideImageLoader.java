/*
 * Loads images through Glide into an ImageView, a viewless target, a blocking future or a GIF
 * target, and can first rewrite the URL to a size through ImageUrlResizer. DisplayOptions are
 * turned into Glide RequestOptions once per cacheKey and kept in a small insertion-ordered cache,
 * shared across calls under a lock and trimmed to 15 entries. Each caller of getRequestOptions
 * passes the result through applyViewSize, which clones it before changing its size.
 * buildRequestBuilder checks the context, adds the cross-fade and attaches a listener that reports
 * to the static globalListener and to the per-request listener.
 */
package imageloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.nearme.imageloader.ImageQuality;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import app.transition.CrossFadeFactory.CrossFadeBuilder;
import b7.WebpOptions;
import app.imageload.ImageUrlResizer;
import app.imageload.UrlLoadLogger;
import i0.GifConfig;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import app.glide.ImageLoadingListener;
import ui.layers.DualBitmapDrawable;
import app.image.GifLoadingListener;
import app.image.transform.CroppedRoundCornerTransformation;
import app.image.transform.WebpBitmapTransformation;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class GlideImageLoader implements ImageLoader {

    /**
     * Built RequestOptions keyed by DisplayOptions.cacheKey. It is a LinkedHashMap in insertion
     * order, so trimCache drops the earliest-added keys first.
     */
    private final Map<String, RequestOptions> optionsCache;
    /**
     * Context given at construction. It is used for resources, for URL sizing in loadImage and for
     * Glide.with in loadImageSync, whatever context each call passes.
     */
    private final Context context;
    /**
     * Monitor held around every get, put and removal on optionsCache.
     */
    private final Object lock;
    // Told of every failed load (the renamed Glide build held it as a global listener)
    static ImageLoadingListener globalListener;

    /**
     * An initial capacity of 15 matches the trim threshold used by getRequestOptions and
     * trimCache.
     */
    public GlideImageLoader(Context context) {
        // Each TraceWeaver.i call is paired with a TraceWeaver.o carrying the same number on every
        // return path, including just before the throw in loadImage.
        TraceWeaver.i(96265);
        this.optionsCache = new LinkedHashMap<>(15);
        this.lock = new Object();
        this.context = context;
        UrlLoadLogger.logInfo("GlideImageLoader", "GlideImageLoader, construct");
        TraceWeaver.o(96265);
    }


    /**
     * Returns the laid-out height unless the layout params say WRAP_CONTENT (-2); when that height
     * is not positive it falls back to the raw params value. So a MATCH_PARENT view not yet laid
     * out gives -1, a WRAP_CONTENT view gives -2, and a view with no layout params gives 0 without
     * consulting getHeight.
     */
    private static int getViewHeight(@NonNull View v) {
        TraceWeaver.i(96274);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        int height = 0;
        if (params != null && params.height != -2) {
            height = v.getHeight();
        }
        if (height <= 0 && params != null) {
            height = params.height;
        }
        TraceWeaver.o(96274);
        return height;
    }

    /**
     * Width counterpart of getViewHeight with the same fallbacks: a laid-out view with a fixed
     * 240-pixel width gives 240, and a WRAP_CONTENT view gives -2.
     */
    private static int getViewWidth(@NonNull View v) {
        TraceWeaver.i(96272);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        int width = 0;
        if (params != null && params.width != -2) {
            width = v.getWidth();
        }
        if (width <= 0 && params != null) {
            width = params.width;
        }
        TraceWeaver.o(96272);
        return width;
    }

    // Maps an unset size (-1) to Integer.MIN_VALUE when there is no view, and back when there is one
    private static RequestOptions applyViewSize(RequestOptions options, ImageView imageView) {
        TraceWeaver.i(96285);
        int width = options.getOverrideWidth();
        int height = options.getOverrideHeight();

        // Glide reads -1 as an unset override and measures the ImageView, while Integer.MIN_VALUE
        // is Target.SIZE_ORIGINAL. A detached target needs a positive size or SIZE_ORIGINAL.
        if (imageView != null) {
            if (width == Integer.MIN_VALUE) {
                width = -1;
            }
            if (height == Integer.MIN_VALUE) {
                height = -1;
            }
        } else {
            if (width == -1) {
                width = Integer.MIN_VALUE;
            }
            if (height == -1) {
                height = Integer.MIN_VALUE;
            }
        }

        // The options are cloned first because they may be the shared instance from optionsCache;
        // overriding in place would change the size for every later request with the same
        // cacheKey.
        options = options.clone().override(width, height);
        TraceWeaver.o(96285);
        return options;
    }

    /**
     * Returns the cached options for displayOptions.cacheKey, or builds them from the display
     * settings and caches them. With null displayOptions it returns fresh defaults that are never
     * cached. The result may be a shared instance, so it must not be modified directly.
     */
    private RequestOptions getRequestOptions(DisplayOptions displayOptions) {
        TraceWeaver.i(96275);
        if (null != displayOptions) {
            final RequestOptions options;
            synchronized (lock) {
                options = optionsCache.get(displayOptions.cacheKey);
            }
            if (null != options) {
                UrlLoadLogger.logInfo("GlideImageLoader", "getRequestOptions, cache hit"
                        + ", current cache size=" + optionsCache.size()
                        + ", cache requestOption=" + options
                        + ", allowDiskCache=" + (DiskCacheStrategy.NONE == options.getDiskCacheStrategy()));
                TraceWeaver.o(96275);
                return options;
            }
        }
        // Defaults for every new entry: downsample only while the image stays at least the target
        // size, and no hardware bitmaps, which keeps decoded pixels in software memory.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.downsample(DownsampleStrategy.AT_LEAST);
        requestOptions.disallowHardwareConfig();
        if (null != displayOptions) {
            if (displayOptions.dynamicWebp) {
                requestOptions.set(WebpOptions.DECODE_TYPE, "dynamic_webp");
            }
            // A placeholder Drawable takes precedence over placeholderId.
            if (null != displayOptions.placeholder) {
                requestOptions.placeholder(displayOptions.placeholder);
            } else {
                requestOptions.placeholder(displayOptions.placeholderId);
            }

            // Sizes of 0 or less become -1 (unset). For example, width 0 and height 300 give
            // override(-1, 300), which applyViewSize later keeps with a view or turns into
            // (MIN_VALUE, 300) without one.
            int width = (displayOptions.width > 0) ? displayOptions.width : -1;
            int height = (displayOptions.height > 0) ? displayOptions.height : -1;

            requestOptions.override(width, height);

            // Only ImageQuality.LOW picks RGB_565, at 2 bytes per pixel instead of 4; every other
            // quality decodes ARGB_8888.
            requestOptions.format(displayOptions.quality == ImageQuality.LOW
                    ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);

            // The signature becomes part of Glide's cache key, so changing it makes the same URL
            // load again.
            if (null != displayOptions.signature) {
                requestOptions.signature(new ObjectKey(displayOptions.signature));
            }
            // Only disk caching is switched off here; the memory cache setting is left alone.
            if (!displayOptions.allowDiskCache) {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            }

            GifConfig.get();
            GifConfig.get();
            GifConfig.get();
            GifConfig.get();
            // Only the main radius goes through ScreenUtils.resourcesDpToPx with the context's
            // resources; the other radii, strokeWidth and the flags are passed as stored.
            if (null != displayOptions.roundedCornerOptions) {
                final RoundedCornerOptions option = displayOptions.roundedCornerOptions;
                final CroppedRoundCornerTransformation roundedCorner = new CroppedRoundCornerTransformation(
                        ScreenUtils.resourcesDpToPx(context.getResources(), option.radius),
                        option.topRadius, option.leftRadius, option.topEdgeRadius,
                        option.rightRadius, option.bottomRadius, option.strokeWidth,
                        option.useCenterMask, option.useCircleCrop, option.useStroke);
                // Animated WebP decodes to WebpDrawable rather than a bitmap, so the corner
                // transformation is wrapped for that type and applied optionally; other images use
                // a plain transform.
                if (displayOptions.dynamicWebp) {
                    Class<WebpDrawable> c = WebpDrawable.class;
                    requestOptions.optionalTransform(c, new WebpBitmapTransformation(roundedCorner));
                } else {
                    requestOptions.transform(roundedCorner);
                }
            }
            // Two threads missing on the same key may both build options. The later put replaces
            // the value and keeps the key's original insertion position.
            synchronized (lock) {
                optionsCache.put(displayOptions.cacheKey, requestOptions);
            }

            // trimCache checks the size again under the lock, so the 16th distinct key removes the
            // earliest-added one.
            if (optionsCache.size() > 15) {
                trimCache();
            }
        }
        TraceWeaver.o(96275);
        return requestOptions;
    }

    /**
     * Walks entries from the oldest insertion and removes them until at most 15 remain; with 17
     * entries it removes the first two.
     */
    private void trimCache() {
        TraceWeaver.i(96291);
        synchronized (lock) {
            Iterator<Map.Entry<String, RequestOptions>> entryIterator
                    = optionsCache.entrySet().iterator();
            while (optionsCache.size() > 15 && entryIterator.hasNext()) {
                entryIterator.next();
                entryIterator.remove();
            }
        }

        UrlLoadLogger.logInfo("GlideImageLoader", "trimToSize, current size = " + optionsCache.size());
        TraceWeaver.o(96291);
    }

    /**
     * Picks the URL for displayImage. With no options it sizes to the view through
     * resizeUrlToScreen, and with keepOriginalUrl (and not dynamicWebp) it keeps the URL as is.
     * Otherwise it resizes to the option size.
     */
    private String buildRequestUrl(String url, ImageView imageView,
                                   DisplayOptions displayOptions) {
        TraceWeaver.i(96310);
        String requestUrl;
        if (null == displayOptions) {
            requestUrl = ImageUrlResizer.resizeUrlToScreen(context, url, getViewWidth(imageView), getViewHeight(imageView));
        } else if (displayOptions.keepOriginalUrl && !displayOptions.dynamicWebp) {
            requestUrl = url;
        } else {
            // Only -1 means "use the view size"; 0 stays 0. A width of -1 on a WRAP_CONTENT view
            // gives -2, and with height 0 both are 0 or less, so the display's pixel size is used.
            int w = (displayOptions.width == -1) ? getViewWidth(imageView) : displayOptions.width;
            int h = (displayOptions.height == -1) ? getViewHeight(imageView) : displayOptions.height;
            if (w <= 0 && h <= 0) {
                w = context.getResources().getDisplayMetrics().widthPixels;
                h = context.getResources().getDisplayMetrics().heightPixels;
            }
            requestUrl = ImageUrlResizer.resizeUrl(context, url, w, h, displayOptions.scaleUrl, displayOptions.dynamicWebp);
        }
        TraceWeaver.o(96310);
        return requestUrl;
    }

    /**
     * Rejects null and any Activity that is finishing or destroyed; every other non-null context,
     * an Application included, passes. Glide.with throws for a destroyed Activity, so this lets
     * the load be skipped instead.
     */
    private boolean isContextValid(Context context) {
        TraceWeaver.i(96302);
        if (null == context) {
            TraceWeaver.o(96302);
            return false;
        }
        if (context instanceof Activity) {
            boolean result = !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
            TraceWeaver.o(96302);
            return result;
        }

        TraceWeaver.o(96302);
        return true;
    }

    /**
     * With null options the URL goes to Glide with its defaults, no listener and no options cache.
     * Otherwise the cached options stay sized to the view through applyViewSize and are applied to
     * the builder that carries the listener.
     */
    @Override
    public void displayImage(@NonNull String uri, @NonNull ImageView imageView, @Nullable DisplayOptions displayOptions) {
        TraceWeaver.i(96304);
        final String requestUrl = buildRequestUrl(uri, imageView, displayOptions);
        UrlLoadLogger.onLoadStarted(requestUrl);
        UrlLoadLogger.logInfo("GlideImageLoader", "loadAndShowImage, requestUrl=" + requestUrl);
        if (null == displayOptions) {
            Glide.with(imageView.getContext())
                    .load(requestUrl)
                    .into(imageView);
            TraceWeaver.o(96304);
            return;
        }
        final RequestOptions requestOptions = getRequestOptions(displayOptions);
        final RequestOptions requestOptions1 = applyViewSize(requestOptions, imageView);
        final RequestBuilder requestBuilder = buildRequestBuilder(imageView.getContext(),
                requestUrl, displayOptions);
        // Runs even when the builder is null because the context failed the check.
        displayOptions.onRequestBuilt();
        if (null != requestBuilder) {
            requestBuilder.apply(requestOptions1).into(imageView);
        }

        TraceWeaver.o(96304);
    }

    /**
     * Returns null without touching Glide when the context fails isContextValid. Otherwise it
     * returns a drawable request with an optional cross-fade and a listener, and only then calls
     * the per-request onLoadingStarted.
     */
    private RequestBuilder buildRequestBuilder(Context context, String requestUrl,
                                        DisplayOptions displayOptions) {
        TraceWeaver.i(96298);
        if (!isContextValid(context)) {
            UrlLoadLogger.logDebug("GlideImageLoader", "Load is abandoned for context is invalid!!! Url="
                    + requestUrl);
            TraceWeaver.o(96298);
            return null;
        }
        RequestBuilder requestBuilder = Glide.with(context).asDrawable().load(requestUrl);

        // Cross-fade applies only to loads that are not animated WebP. A missing borderOptions
        // falls back to BorderOptions.DEFAULT for duration, alpha range and the remote, local and
        // memory switches.
        if (displayOptions.crossFade && !displayOptions.dynamicWebp) {
            BorderOptions border = displayOptions.borderOptions;
            if (border == null) {
                border = BorderOptions.DEFAULT;
            }
            CrossFadeBuilder builder =
                    new CrossFadeBuilder(border.duration, border.startAlpha, border.endAlpha);
            builder.setCrossFadeWhenRemote(border.crossFadeWhenRemote);
            builder.setCrossFadeWhenLocal(border.crossFadeWhenLocal);
            builder.setCrossFadeWhenMemory(border.crossFadeWhenMemory);
            requestBuilder.transition(DrawableTransitionOptions.with(builder.build()));
        }
        // Captured by the listener below. When it is null, both callbacks return false and Glide
        // updates the target normally.
        final ImageLoadingListener loadingListener = displayOptions.loadingListener;
        if (null != loadingListener) {
            loadingListener.onLoadingStarted(requestUrl);
        }
        requestBuilder.listener(new RequestListener() {
            {
                TraceWeaver.i(96151);
                TraceWeaver.o(96151);
            }

            // Tells the static globalListener first, then the per-request listener, whose return
            // value goes back to Glide; true there keeps the target from showing its error
            // placeholder.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                TraceWeaver.i(96153);
                // The model is the requestUrl string passed to load, so toString gives that URL.
                String requestUrl = (null != model) ? model.toString() : null;

                UrlLoadLogger.logError("GlideImageLoader", "onLoadFailed, requestUrl=" + requestUrl, e);

                final ImageLoadingListener globalListener = GlideImageLoader.globalListener;
                if (null != globalListener) {
                    globalListener.onLoadingFailed(requestUrl, e);
                }
                if (null != loadingListener) {
                    boolean result = loadingListener.onLoadingFailed(requestUrl, e);
                    TraceWeaver.o(96153);
                    return result;
                }
                TraceWeaver.o(96153);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                TraceWeaver.i(96156);
                String url = (null != model) ? model.toString() : null;
                UrlLoadLogger.onLoadFinished(url, "loaded from:" + (dataSource != null ? dataSource.toString() : null));
                // A Bitmap for the listener comes from a Bitmap, a BitmapDrawable, or the first
                // drawable of a DualBitmapDrawable when that is a BitmapDrawable. Any other
                // resource, such as a GIF or WebP drawable, gives null.
                Bitmap bitmap = null;
                if (resource instanceof Bitmap) {
                    bitmap = (Bitmap) resource;
                } else if (resource instanceof DualBitmapDrawable) {
                    Drawable drawable1 = ((DualBitmapDrawable) resource).getFirstDrawable();
                    if (drawable1 instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable1).getBitmap();
                    }
                } else if (resource instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) resource).getBitmap();
                }
                UrlLoadLogger.logInfo("GlideImageLoader", "onResourceReady, requestUrl=" +
                        url + ", bitmap=" + bitmap + ", dataSource=" + dataSource);
                // A true result from the listener stops Glide from putting the resource into the
                // target.
                if (null != loadingListener) {
                    boolean result = loadingListener.onLoadingComplete(url, bitmap);
                    TraceWeaver.o(96156);
                    return result;
                }
                TraceWeaver.o(96156);
                return false;
            }
        });
        TraceWeaver.o(96298);
        return requestBuilder;
    }

    /**
     * Starts a viewless load. The result reaches callers only through the per-request listener
     * attached in buildRequestBuilder, since the target below does nothing with it.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String uri,
                          @NonNull DisplayOptions displayOptions) {
        TraceWeaver.i(96316);
        UrlLoadLogger.logInfo("GlideImageLoader", "loadImage, uri=" + uri
                + ", options=" + displayOptions);

        // An Application context ties the request to the app's lifetime, so it is accepted only
        // when applicationLifecycle is set; otherwise IllegalArgumentException is thrown.
        if ((context instanceof Application) && !displayOptions.applicationLifecycle) {
            TraceWeaver.o(96316);
            throw new IllegalArgumentException("Context must be instance of Activity"
                    + " when expected bitmap with no-applicationLifecycle");
        }
        String requestUrl = uri;
        if (!displayOptions.keepOriginalUrl || displayOptions.dynamicWebp) {
            // With no view, -1 becomes 0 rather than a view size. When both are 0 or less, the
            // display size of the constructor's context is used, so 0 and 0 become the screen's
            // width and height in pixels.
            int width = (displayOptions.width == -1) ? 0 : displayOptions.width;
            int height = (displayOptions.height == -1) ? 0 : displayOptions.height;
            if (width <= 0 && height <= 0) {
                width = this.context.getResources().getDisplayMetrics().widthPixels;
                height = this.context.getResources().getDisplayMetrics().heightPixels;
            }
            // Sizing uses this.context; the context argument is used only for the validity check
            // and Glide.with.
            requestUrl = ImageUrlResizer.resizeUrl(this.context, uri, width, height, displayOptions.scaleUrl,
                    displayOptions.dynamicWebp);
            UrlLoadLogger.onLoadStarted(requestUrl);
            UrlLoadLogger.logInfo("GlideImageLoader", "loadImage, requestUrl=" + requestUrl);
        }

        // Options are built and cached even when the load is then abandoned for an invalid
        // context.
        final RequestOptions requestOptions = getRequestOptions(displayOptions);

        final RequestBuilder requestBuilder = buildRequestBuilder(context, requestUrl, displayOptions);
        displayOptions.onRequestBuilt();
        if (null == requestBuilder) {
            TraceWeaver.o(96316);
            return;
        }
        if (null != requestOptions) {
            // Without a view, unset sizes become Target.SIZE_ORIGINAL, and the SimpleTarget takes
            // those same dimensions, so override(300, -1) gives a target of 300 by SIZE_ORIGINAL.
            final RequestOptions requestOptions1 = applyViewSize(requestOptions, null);

            requestBuilder
                    .apply(requestOptions1)
                    .into(new SimpleTarget(requestOptions1.getOverrideWidth(), requestOptions1.getOverrideHeight()) {
                        {
                            TraceWeaver.i(96171);
                            TraceWeaver.o(96171);
                        }

                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            TraceWeaver.i(96176);

                            TraceWeaver.o(96176);
                        }
                    });
        }
        TraceWeaver.o(96316);
    }

    /**
     * Loads uri as a GIF with Glide defaults, with no URL sizing, no options cache and no context
     * check, into a SimpleTarget of original size. With a gifListener both callbacks return true,
     * so only the listener receives the result or the failure.
     */
    @Override
    public void loadGif(String uri, Context context, @NonNull DisplayOptions displayOptions) {
        TraceWeaver.i(96325);
        final GifLoadingListener listener = displayOptions.gifListener;
        Glide.with(context).asGif().load(uri).listener(new RequestListener<GifDrawable>() {
            {
                TraceWeaver.i(96231);
                TraceWeaver.o(96231);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                TraceWeaver.i(96233);
                if (null != listener) {
                    listener.onLoadingFailed(uri, e);
                    TraceWeaver.o(96233);
                    return true;
                }
                TraceWeaver.o(96233);
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                TraceWeaver.i(96235);
                if (null != listener) {
                    listener.onLoadingComplete(uri, resource);
                    TraceWeaver.o(96235);
                    return true;
                }
                TraceWeaver.o(96235);
                return false;
            }
        }).into(new SimpleTarget<GifDrawable>() {
            {
                TraceWeaver.i(96217);
                TraceWeaver.o(96217);
            }

            @Override
            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                TraceWeaver.i(96221);
                TraceWeaver.o(96221);
            }
        });
        TraceWeaver.o(96325);
    }

    /**
     * Loads uri as a GIF straight into the view, using only the placeholder Drawable (not
     * placeholderId) and caching the source data on disk. With a gifListener, failure returns true
     * so no error drawable is set, while success returns false so the view still gets the GIF.
     */
    @Override
    public void loadGifIntoView(String uri, ImageView imageView, @NonNull DisplayOptions displayOptions) {
        TraceWeaver.i(96322);
        final GifLoadingListener listener = displayOptions.gifListener;
        Drawable placeHolder = displayOptions.placeholder;
        RequestBuilder tmp = Glide.with(imageView.getContext()).asGif().load(uri);
        if (placeHolder != null) {
            tmp = (RequestBuilder) tmp.placeholder(placeHolder);
        }
        ((RequestBuilder) tmp.listener(new RequestListener<GifDrawable>() {
                    {
                        TraceWeaver.i(96188);
                        TraceWeaver.o(96188);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        TraceWeaver.i(96191);
                        if (null != listener) {
                            listener.onLoadingFailed(uri, e);
                            TraceWeaver.o(96191);
                            return true;
                        }
                        TraceWeaver.o(96191);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        TraceWeaver.i(96196);
                        if (null != listener) {
                            listener.onLoadingComplete(uri, resource);
                            TraceWeaver.o(96196);
                            return false;
                        }

                        TraceWeaver.o(96196);
                        return false;
                    }
                }).diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(imageView);
        TraceWeaver.o(96322);
    }


    /**
     * Blocks the calling thread on a Glide future and returns the resource of the requested type,
     * or null on interruption, failure or timeout. The URI is loaded as given, never resized, and
     * a dynamicWebp request returns null without loading.
     */
    @Override
    public Object loadImageSync(@NonNull String uri, @Nullable DisplayOptions displayOptions, @NonNull Class clazz) {
        TraceWeaver.i(96267);
        UrlLoadLogger.logInfo("GlideImageLoader",
                "loadImageSync, uri=" + uri + ", options=" + displayOptions);

        if (null == displayOptions || !displayOptions.dynamicWebp) {
            String requestUrl = uri;
            UrlLoadLogger.onLoadStarted(requestUrl);
            final RequestOptions requestOptions = getRequestOptions(displayOptions);
            final RequestOptions requestOptions1 = applyViewSize(requestOptions, null);
            Object result;
            if (null != displayOptions) {
                displayOptions.onRequestBuilt();
            }
            RequestBuilder builder;
            // The class chooses the decode type: Drawable, DualBitmapDrawable, File or
            // GifDrawable, and Bitmap for any other class.
            if (Drawable.class.equals(clazz)) {
                builder = Glide.with(context).asDrawable();
            } else if (DualBitmapDrawable.class.equals(clazz)) {
                builder = Glide.with(context).as(DualBitmapDrawable.class);
            } else if (File.class.equals(clazz)) {
                builder = Glide.with(context).asFile();

                // Changes only this request's copy of the options, so the cached options for the
                // cache key keep their own disk cache setting.
                requestOptions1.diskCacheStrategy(DiskCacheStrategy.DATA);
            } else if (GifDrawable.class.equals(clazz)) {
                builder = Glide.with(context).asGif();
            } else {
                builder = Glide.with(context).asBitmap();
            }
            Future future = null;
            try {
                future = builder.apply(requestOptions1)
                        .load(requestUrl)
                        .submit();

                // A timeoutMillis of 0 waits without limit; any other value bounds the wait, so
                // 500 gives up after half a second.
                if (null != displayOptions && displayOptions.timeoutMillis != 0L) {
                    result = future.get(displayOptions.timeoutMillis, TimeUnit.MILLISECONDS);
                } else {
                    result = future.get();
                }
                UrlLoadLogger.onLoadFinished(uri, "loadImageSync");
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                UrlLoadLogger.logError("GlideImageLoader",
                        "loadImageSync, url=" + uri, e);
                // Cancelling with interruption stops the pending load after a timeout or failure.
                if (null != future) {
                    future.cancel(true);
                }
                result = null;
            }

            TraceWeaver.o(96267);
            return result;
        }

        TraceWeaver.o(96267);
        return null;
    }

    /**
     * Pauses the Glide requests of an Activity; any other context is ignored. Paused requests
     * restart only through resume with the same Activity.
     */
    @Override
    public void pause(@NonNull Context context) {
        TraceWeaver.i(96331);
        if (!(context instanceof Activity)) {
            TraceWeaver.o(96331);
            return;
        }
        Glide.with(context).pauseRequests();

        TraceWeaver.o(96331);
    }

    /**
     * Resumes requests that pause stopped for the same Activity; contexts that are not an Activity
     * are ignored.
     */
    @Override
    public void resume(@NonNull Context context) {
        TraceWeaver.i(96328);
        if (!(context instanceof Activity)) {
            TraceWeaver.o(96328);
            return;
        }
        Glide.with(context).resumeRequests();
        TraceWeaver.o(96328);
    }
}
