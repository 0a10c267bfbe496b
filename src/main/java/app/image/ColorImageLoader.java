/*
 * Loads remote images into views or into memory, and derives single colors, palettes and gradient
 * drawables from category background images. Each display or preload call builds a single-use
 * ImageRequest wrapping a GlideImageLoader and a DisplayOptions.Builder. It chains option setters
 * and ends in one terminal call, which loads only when ContextUtil.isActivityUsable accepts the
 * context and then clears the request. The color methods consult CategoryColorCache first. On a
 * miss they fetch a sized bitmap through loadImageSized, run the analysis on the RxJava IO
 * scheduler and deliver the result on the Android main thread. Cache hits and explicit color
 * strings are delivered synchronously on the caller's thread.
 */
package app.image;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import imageloader.DisplayOptions;
import imageloader.GlideImageLoader;
import imageloader.ImageLoader;

import logging.Logger2;

import app.glide.ImageLoadingListener;

import dialog.ColorParser;

import java.net.URLEncoder;

import ui.popup.ContextUtil;

public class ColorImageLoader {

    /**
     * When non-null, receives each event of every request that went through setListener, before
     * the per-call listener does. Requests built without setListener never reach it.
     */
    private static ImageLoadingListener globalListener;
    /**
     * init passes the negation of this flag to both cache settings, so while it is true every
     * request starts with disk and memory caching set to false.
     */
    private static boolean cacheEnabled;
    private static int defaultColor;

    static {
        TraceWeaver.i(98097);
        cacheEnabled = true;
        defaultColor = -1;
        TraceWeaver.o(98097);
    }

    /**
     * A single-use builder. Construct it, chain setters, then make exactly one terminal call
     * (intoImageView, loadIntoView, preloadInto or preloadWithFade). The terminal call nulls all
     * three fields through reset, so any setter or terminal call after that throws
     * NullPointerException. pauseRequest and resumeRequest do not reset, and their request is
     * simply dropped.
     */
    private static class ImageRequest {
        private ImageLoader loader;
        private ImageView imageView;
        private DisplayOptions.Builder options;

        /**
         * Requests built from a context have no imageView. The view-based terminal calls
         * dereference imageView, so they need the ImageView constructor.
         */
        private ImageRequest(Context context) {
            TraceWeaver.i(97899);
            init(context);
            TraceWeaver.o(97899);
        }

        /**
         * Takes the context from the view. That context then drives both the Application check in
         * init and the usability check in the view-based terminal calls.
         */
        private ImageRequest(ImageView imageView) {
            TraceWeaver.i(97901);
            this.imageView = imageView;
            init(imageView.getContext());
            TraceWeaver.o(97901);
        }

        /**
         * Creates a new GlideImageLoader for each request. Only an Application context turns on
         * application-context loading; any other context leaves that setting at the builder
         * default.
         */
        private void init(Context context) {
            TraceWeaver.i(97903);
            this.loader = new GlideImageLoader(context);
            this.options = new DisplayOptions.Builder()
                    .setCrossFade(false)
                    .setCacheOnDisk(!cacheEnabled)
                    .setCacheInMemory(!cacheEnabled);
            if (context instanceof Application) {
                this.options.setUseApplicationContext(true);
            }
            TraceWeaver.o(97903);
        }

        private ImageRequest setErrorResource(int resId) {
            TraceWeaver.i(97910);
            this.options.setErrorResource(resId);
            TraceWeaver.o(97910);
            return this;
        }

        /**
         * Sets the given drawable as the placeholder.
         */
        private ImageRequest setPlaceholderDrawable(Drawable placeholder) {
            TraceWeaver.i(97911);
            options.setPlaceholder(placeholder);
            TraceWeaver.o(97911);
            return this;
        }

        /**
         * Sets as the placeholder a ColorDrawable of ColorRes.placeholderColorRes, resolved
         * through the resources of the given context.
         */
        private ImageRequest setPlaceholderDrawableWithContext(Drawable placeholder, Context context) {
            TraceWeaver.i(97914);
            this.options.setPlaceholder(new ColorDrawable(context.getResources().getColor(ColorRes.placeholderColorRes)));
            TraceWeaver.o(97914);
            return this;
        }

        /**
         * Turns center crop off and installs a rounded-corner transformation with the given radius
         * and a fixed setStrokeWidth value of 15.
         */
        private ImageRequest applyCircleCrop(int cornerRadius) {
            TraceWeaver.i(97916);
            this.options.setCenterCrop(false)
                    .setTransformation(new imageloader.RoundedCornerOptions.Builder(cornerRadius)
                            .setStrokeWidth(15)
                            .build());
            TraceWeaver.o(97916);
            return this;
        }

        /**
         * The second value goes to setStrokeWidth; intoImageView passes the cornerFlags sum here.
         */
        private ImageRequest applyRoundedCorners(int cornerRadius, int cornerFlags) {
            TraceWeaver.i(97920);
            this.options.setCenterCrop(false)
                    .setTransformation(new imageloader.RoundedCornerOptions.Builder(cornerRadius)
                            .setStrokeWidth(cornerFlags)
                            .build());
            TraceWeaver.o(97920);
            return this;
        }

        /**
         * Writes the same flag to both disk and memory caching, replacing the values init derived
         * from cacheEnabled.
         */
        private ImageRequest setSkipCache(boolean skipCache) {
            TraceWeaver.i(97907);
            this.options.setCacheOnDisk(skipCache);
            this.options.setCacheInMemory(skipCache);
            TraceWeaver.o(97907);
            return this;
        }

        private ImageRequest setSize(int width, int height) {
            TraceWeaver.i(97925);
            this.options.setSize(width, height);
            TraceWeaver.o(97925);
            return this;
        }

        /**
         * Installs a wrapper even when listener is null, so globalListener still sees the events.
         * A completion or failure returns the per-call listener's result, or false when there is
         * none.
         */
        private ImageRequest setListener(ImageLoadingListener listener, String url) {
            TraceWeaver.i(97929);
            this.options.setListener(new ImageLoadingListener() {
                {
                    TraceWeaver.i(97876);
                    TraceWeaver.o(97876);
                }

                @Override
                public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                    TraceWeaver.i(97884);
                    // The global listener runs first, and its return value is ignored.
                    if (globalListener != null) {
                        globalListener.onLoadingComplete(imageUri, bitmap);
                    }
                    if (listener != null) {
                        boolean complete = listener.onLoadingComplete(imageUri, bitmap);
                        TraceWeaver.o(97884);
                        return complete;
                    }
                    TraceWeaver.o(97884);
                    return false;
                }

                @Override
                public boolean onLoadingFailed(String imageUri, Exception exception) {
                    TraceWeaver.i(97881);
                    if (globalListener != null) {
                        String reportedUri;
                        // When the loader reports an empty URI, the global listener gets this
                        // request's own url; otherwise it gets the reported URI URL-encoded. The
                        // per-call listener below still gets the raw imageUri.
                        if (TextUtils.isEmpty(imageUri)) {
                            reportedUri = url;
                        } else {
                            reportedUri = URLEncoder.encode(imageUri);
                        }
                        globalListener.onLoadingFailed(reportedUri, exception);
                    }
                    if (listener != null) {
                        boolean failed = listener.onLoadingFailed(imageUri, exception);
                        TraceWeaver.o(97881);
                        return failed;
                    }
                    TraceWeaver.o(97881);
                    return false;
                }

                @Override
                public void onLoadingStarted(String imageUri) {
                    TraceWeaver.i(97879);
                    if (globalListener != null) {
                        globalListener.onLoadingStarted(imageUri);
                    }
                    if (listener != null) {
                        listener.onLoadingStarted(imageUri);
                    }
                    TraceWeaver.o(97879);
                }
            });
            TraceWeaver.o(97929);
            return this;
        }

        private ImageRequest setGifListener(GifLoadingListener listener) {
            TraceWeaver.i(97933);
            this.options.setGifListener(listener);
            TraceWeaver.o(97933);
            return this;
        }

        private void intoImageView(String url) {
            TraceWeaver.i(97937);
            // Views implementing CornerRadiusProvider get their own corners. The pixel radius is
            // converted to dp, and the flags come from the radius array. This setTransformation
            // call runs after any made earlier in the chain, such as applyCircleCrop's.
            if (this.imageView instanceof CornerRadiusProvider) {
                float radiusPx = ((CornerRadiusProvider) this.imageView).getCornerRadius();
                applyRoundedCorners(ScreenUtils.pxToDp(this.imageView.getResources(), radiusPx),
                        cornerFlags(((CornerRadiusProvider) this.imageView).getCornerRadiusArr()));
            }
            // If the view's activity is not usable, nothing loads and no listener fires, but the
            // request is still reset below.
            if (ContextUtil.isActivityUsable(this.imageView.getContext())) {
                this.loader.displayImage(url, this.imageView, this.options.build());
            }
            reset();
            TraceWeaver.o(97937);
        }

        // one bit (1, 2, 4, 8) for each of the first four radii that is positive
        private int cornerFlags(float[] radii) {
            TraceWeaver.i(97949);
            // Starts at 0, so a view with no positive radius yields 0. For example, radii {8, 8,
            // 0, 0} give 1 + 2 = 3 and {4, 0, 4, 0} give 1 + 4 = 5. The array needs at least four
            // entries or the indexing throws.
            int centerCrop = 0;
            if (radii[0] > 0) {
                centerCrop = 0 + 1;
            }
            if (radii[1] > 0) {
                centerCrop += 2;
            }
            if (radii[2] > 0) {
                centerCrop += 4;
            }
            if (radii[3] > 0) {
                centerCrop += 8;
            }
            TraceWeaver.o(97949);
            return centerCrop;
        }

        /**
         * GIF counterpart of intoImageView for view-based requests. It skips the corner handling,
         * but the same usability check and reset apply.
         */
        private void loadIntoView(String gifUrl) {
            TraceWeaver.i(97942);
            if (ContextUtil.isActivityUsable(this.imageView.getContext())) {
                this.loader.loadGifIntoView(gifUrl, this.imageView, this.options.build());
            }
            reset();
            TraceWeaver.o(97942);
        }

        /**
         * Loads a GIF with no view, so the usability check uses the passed context rather than a
         * view's.
         */
        private void preloadInto(Context context, String gifUrl) {
            TraceWeaver.i(97946);
            if (ContextUtil.isActivityUsable(context)) {
                this.loader.loadGif(gifUrl, context, this.options.build());
            }
            reset();
            TraceWeaver.o(97946);
        }

        /**
         * Loads a bitmap with no view; results arrive only through the listener set on the
         * options. The color loaders reach it through loadImageSized.
         */
        private void preloadWithFade(Context context, String url) {
            TraceWeaver.i(97956);
            if (ContextUtil.isActivityUsable(context)) {
                this.loader.loadImage(context, url, this.options.build());
            }
            reset();
            TraceWeaver.o(97956);
        }

        /**
         * Drops the loader, view and options, so a finished request holds no view reference and
         * cannot be reused.
         */
        private void reset() {
            TraceWeaver.i(97958);
            this.loader = null;
            this.imageView = null;
            this.options = null;
            TraceWeaver.o(97958);
        }

        /**
         * Forwards to this request's loader without calling reset.
         */
        private void pauseRequest(Context context) {
            TraceWeaver.i(97960);
            this.loader.pause(context);
            TraceWeaver.o(97960);
        }

        private void resumeRequest(Context context) {
            TraceWeaver.i(97961);
            this.loader.resume(context);
            TraceWeaver.o(97961);
        }
    }

    /**
     * Any cached value other than -1 goes straight to the listener on the caller's thread.
     * Otherwise the image is fetched at width by height, loadCategoryColorScaled runs on the IO
     * scheduler, and the color is delivered on the main thread. A failed load, a null bitmap or a
     * null listener ends with no callback. The try covers only the synchronous part; the later Rx
     * work runs outside it.
     */
    public static void loadCategoryColorWithScale(Context context,
                                                  String categoryBgUrl,
                                                  int width,
                                                  int height,
                                                  ColorChangeListener colorListener,
                                                  float scale) {
        TraceWeaver.i(98079);
        try {
            final CategoryColorCache cache = CategoryColorCache.getInstance();
            int cachedColor = cache.getCachedCategoryColor(categoryBgUrl);
            if (cachedColor != -1) {
                if (colorListener != null) {
                    colorListener.onColorChanged(cachedColor);
                }
            } else {
                loadImageSized(context, categoryBgUrl, width, height, new app.glide.ImageLoadingListener() {
                    {
                        TraceWeaver.i(97808);
                        TraceWeaver.o(97808);
                    }

                    @Override
                    public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                        TraceWeaver.i(97815);
                        if (bitmap != null && colorListener != null) {
                            // Emits exactly one value and completes. loadCategoryColorScaled
                            // catches its own exceptions and returns the fallback color, so the
                            // listener still gets a color when analysis fails.
                            Observable.<Integer>create(emitter -> emitCategoryColor(cache, categoryBgUrl, bitmap, scale, emitter))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(value -> deliverColor(colorListener, value));
                        }
                        TraceWeaver.o(97815);
                        return true;
                    }

                    @Override
                    public boolean onLoadingFailed(String imageUri, Exception e) {
                        TraceWeaver.i(97812);
                        TraceWeaver.o(97812);
                        return false;
                    }

                    @Override
                    public void onLoadingStarted(String imageUri) {
                        TraceWeaver.i(97811);
                        TraceWeaver.o(97811);
                    }

                    private static void emitCategoryColor(CategoryColorCache cache,
                                                          String categoryBgUrl,
                                                          Bitmap bitmap,
                                                          float scale,
                                                          ObservableEmitter<Integer> emitter) throws Exception {
                        int color = cache.loadCategoryColorScaled(categoryBgUrl, bitmap, scale);
                        emitter.onNext(color);
                        emitter.onComplete();
                    }

                    private static void deliverColor(ColorChangeListener colorListener,
                                                     Integer value) throws Exception {
                        colorListener.onColorChanged(value);
                    }
                });
            }
        } catch (Exception e2) {
            Logger2.error("category_color", "load exception e =  " + e2);
        }
        TraceWeaver.o(98079);
    }

    /**
     * An explicit bgColor wins: it is parsed and delivered synchronously. If parsing throws, or
     * the listener itself throws, the call falls back to the image-derived color. A null or empty
     * bgColor goes straight to that path. Here scale comes before the listener, the reverse of
     * loadCategoryColorWithScale.
     */
    public static void loadColorOrCategory(Context context,
                                           String categoryBgUrl,
                                           String bgColor,
                                           int width,
                                           int height,
                                           float scale,
                                           ColorChangeListener colorListener) {
        TraceWeaver.i(98077);
        if (TextUtils.isEmpty(bgColor)) {
            loadCategoryColorWithScale(context, categoryBgUrl, width, height, colorListener, scale);
        } else {
            try {
                Logger2.info("loadColor", "color=>" + bgColor + "url=>" + categoryBgUrl);
                // colorListener is not null-checked here. A NullPointerException from a null
                // listener is caught and sends the call down the image path, where the listener
                // check skips delivery.
                colorListener.onColorChanged(ColorParser.parseColor(bgColor));
            } catch (Exception e) {
                loadCategoryColorWithScale(context, categoryBgUrl, width, height, colorListener, scale);
            }
        }
        TraceWeaver.o(98077);
    }

    /**
     * Unscaled twin of loadCategoryColorWithScale, with the same cache check and threading, using
     * loadCategoryColor to compute. Both variants share one map, so whichever first stores a URL
     * decides the color the other returns.
     */
    public static void loadCategoryColor(Context context,
                                         String categoryBgUrl,
                                         int width,
                                         int height,
                                         ColorChangeListener colorListener) {
        TraceWeaver.i(98075);
        try {
            final CategoryColorCache cache = CategoryColorCache.getInstance();
            int cachedColor = cache.getCachedCategoryColor(categoryBgUrl);
            if (cachedColor != -1) {
                if (colorListener != null) {
                    colorListener.onColorChanged(cachedColor);
                }
            } else {
                loadImageSized(context, categoryBgUrl, width, height, new app.glide.ImageLoadingListener() {
                    {
                        TraceWeaver.i(97784);
                        TraceWeaver.o(97784);
                    }

                    @Override
                    public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                        TraceWeaver.i(97792);
                        if (bitmap != null && colorListener != null) {
                            // The anonymous ObservableOnSubscribe and Consumer do what the lambdas
                            // do in loadCategoryColorWithScale: compute on the IO thread, deliver
                            // on the main thread.
                            Observable.create(new ObservableOnSubscribe<Integer>() {
                                {
                                    TraceWeaver.i(97774);
                                    TraceWeaver.o(97774);
                                }

                                @Override
                                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                    TraceWeaver.i(97775);
                                    emitter.onNext(cache.loadCategoryColor(categoryBgUrl, bitmap));
                                    emitter.onComplete();
                                    TraceWeaver.o(97775);
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                                {
                                    TraceWeaver.i(97766);
                                    TraceWeaver.o(97766);
                                }

                                @Override
                                public void accept(Integer value) throws Exception {
                                    TraceWeaver.i(97769);
                                    colorListener.onColorChanged(value);
                                    TraceWeaver.o(97769);
                                }
                            });
                        }
                        TraceWeaver.o(97792);
                        return true;
                    }

                    @Override
                    public boolean onLoadingFailed(String imageUri, Exception e) {
                        TraceWeaver.i(97790);
                        TraceWeaver.o(97790);
                        return false;
                    }

                    @Override
                    public void onLoadingStarted(String imageUri) {
                        TraceWeaver.i(97788);
                        TraceWeaver.o(97788);
                    }
                });
            }
        } catch (Exception e2) {
            Logger2.error("category_color", "load exception e =  " + e2);
        }
        TraceWeaver.o(98075);
    }

    /**
     * Palette counterpart of the color loaders. On a hit, onColorCalculated and then
     * onDrawableCalculated run synchronously; on a miss, both arrive on the main thread after
     * loadPaletteColors runs on the IO scheduler. A failed analysis still delivers the two-color
     * fallback and a gradient built from it. A failed image load delivers nothing.
     */
    public static void loadCategoryDrawable(Context context,
                                            String categoryBgUrl,
                                            int width,
                                            int height,
                                            ColorCalculatedListener colorListener,
                                            int radius) {
        TraceWeaver.i(98086);
        try {
            final CategoryColorCache cache = CategoryColorCache.getInstance();
            // Here a null result marks a miss, not -1.
            int[] cachedColors = cache.getCachedPaletteColors(categoryBgUrl);
            if (cachedColors != null) {
                if (colorListener != null) {
                    colorListener.onColorCalculated(cachedColors);
                    applyGradientDrawable(context, colorListener, cachedColors, radius);
                }
            } else {
                loadImageSized(context, categoryBgUrl, width, height, new app.glide.ImageLoadingListener() {
                    {
                        TraceWeaver.i(97847);
                        TraceWeaver.o(97847);
                    }

                    @Override
                    public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                        TraceWeaver.i(97855);
                        if (bitmap != null && colorListener != null) {
                            // The whole array is emitted once, and the subscriber hands it to both
                            // listener callbacks in order.
                            Observable.<int[]>create(emitter -> emitPaletteColors(cache, categoryBgUrl, bitmap, emitter))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(value -> applyDrawable(colorListener, context, radius, value));
                        }
                        TraceWeaver.o(97855);
                        return true;
                    }

                    @Override
                    public boolean onLoadingFailed(String imageUri, Exception e) {
                        TraceWeaver.i(97853);
                        TraceWeaver.o(97853);
                        return false;
                    }

                    @Override
                    public void onLoadingStarted(String imageUri) {
                        TraceWeaver.i(97850);
                        TraceWeaver.o(97850);
                    }

                    private static void emitPaletteColors(CategoryColorCache cache,
                                                          String categoryBgUrl,
                                                          Bitmap bitmap,
                                                          ObservableEmitter<int[]> emitter) throws Exception {
                        int[] colors = cache.loadPaletteColors(categoryBgUrl, bitmap);
                        emitter.onNext(colors);
                        emitter.onComplete();
                    }

                    private static void applyDrawable(ColorCalculatedListener colorListener,
                                                      Context context,
                                                      int radius,
                                                      int[] value) throws Exception {
                        colorListener.onColorCalculated(value);
                        ColorImageLoader.applyGradientDrawable(context, colorListener, value, radius);
                    }
                });
            }
        } catch (Exception e2) {
            Logger2.error("category_color", "load exception e =  " + e2);
        }
        TraceWeaver.o(98086);
    }

    /**
     * Builds a top-to-bottom gradient through the colors in array order and rounds all corners by
     * radius, given in dp and converted to pixels. The listener is not null-checked, so callers
     * must pass one; loadCategoryDrawable calls it only with a non-null listener.
     */
    public static void applyGradientDrawable(Context context,
                                             ColorCalculatedListener colorListener,
                                             int[] value,
                                             int radius) {
        TraceWeaver.i(98088);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, value);
        float cornerRadius = ScreenUtils.resourcesDpToPx(context.getResources(), radius);
        // Eight entries give x and y radii for the top-left, top-right, bottom-right and
        // bottom-left corners, all equal here.
        gradientDrawable.setCornerRadii(new float[] {
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius });
        colorListener.onDrawableCalculated(gradientDrawable);
        TraceWeaver.o(98088);
    }

    /**
     * Makes the same choice as loadColorOrCategory, but falls back to the unscaled
     * loadCategoryColor.
     */
    public static void loadColorOrCategoryColor(Context context,
                                                String categoryBgUrl,
                                                String bgColor,
                                                int width,
                                                int height,
                                                ColorChangeListener colorListener) {
        TraceWeaver.i(98073);
        if (TextUtils.isEmpty(bgColor)) {
            loadCategoryColor(context, categoryBgUrl, width, height, colorListener);
        } else {
            try {
                Logger2.info("loadColor", "color=>" + bgColor + "url=>" + categoryBgUrl);
                colorListener.onColorChanged(ColorParser.parseColor(bgColor));
            } catch (Exception e) {
                loadCategoryColor(context, categoryBgUrl, width, height, colorListener);
            }
        }
        TraceWeaver.o(98073);
    }

    /**
     * Delegates unchanged, so a palette cache hit still calls back synchronously before this
     * method returns.
     */
    public static void loadCategoryDrawableAsync(Context context,
                                                 String categoryBgUrl,
                                                 int width,
                                                 int height,
                                                 ColorCalculatedListener colorListener,
                                                 int radius) {
        TraceWeaver.i(98092);
        loadCategoryDrawable(context, categoryBgUrl, width, height, colorListener, radius);
        TraceWeaver.o(98092);
    }

    /**
     * isGifUrl looks for '.gif' anywhere in gifUrl, so 'a.gif?w=100' takes the GIF path. Otherwise
     * imageUrl is shown with the placeholder and gifLoadingListener is not used.
     */
    public static void displayGifOrImage(ImageView imageView,
                                         String gifUrl,
                                         String imageUrl,
                                         Drawable placeholderDrawable,
                                         GifLoadingListener gifLoadingListener) {
        TraceWeaver.i(98057);
        if (isGifUrl(gifUrl)) {
            new ImageRequest(imageView)
                    .setGifListener(gifLoadingListener)
                    .setPlaceholderDrawable(placeholderDrawable)
                    .loadIntoView(gifUrl);
        } else {
            displayImageWithDrawable(imageView, imageUrl, placeholderDrawable);
        }
        TraceWeaver.o(98057);
    }

    /**
     * A context-based request with no view; the GIF listener is the only way to get the result.
     */
    public static void preloadGif(Context context, String gifUrl, GifLoadingListener listener) {
        TraceWeaver.i(98053);
        new ImageRequest(context).setGifListener(listener).preloadInto(context, gifUrl);
        TraceWeaver.o(98053);
    }

    /**
     * There is no setListener call, so neither globalListener nor any per-call listener hears
     * about this load.
     */
    public static void displayWithPlaceholder(ImageView imageView,
                                              String url,
                                              int placeholderResId,
                                              int errorResId) {
        TraceWeaver.i(98070);
        new ImageRequest(imageView)
                .applyCircleCrop(placeholderResId)
                .setErrorResource(errorResId)
                .intoImageView(url);
        TraceWeaver.o(98070);
    }

    /**
     * The placeholder is the ColorRes color from the view's resources. setListener(null, url) is
     * there so globalListener still receives the events.
     */
    public static void displayWithColorPlaceholder(ImageView imageView, String url) {
        TraceWeaver.i(98026);
        new ImageRequest(imageView)
                .setPlaceholderDrawable(new ColorDrawable(imageView.getResources().getColor(ColorRes.placeholderColorRes)))
                .setListener(null, url)
                .intoImageView(url);
        TraceWeaver.o(98026);
    }

    public static void displayImage(ImageView imageView, String imageUrl, int errorResId) {
        TraceWeaver.i(98019);
        displayImageWithListener(imageView, imageUrl, errorResId, null);
        TraceWeaver.o(98019);
    }

    public static void displayImageWithListener(ImageView imageView,
                                                String imageUrl,
                                                int errorResId,
                                                ImageLoadingListener listener) {
        TraceWeaver.i(98021);
        ImageRequest request = new ImageRequest(imageView);
        // Only URLs that end exactly in '.gif' get both cache flags forced to false, written
        // straight into the options. 'a.gif?v=2' ends differently and keeps the values from init.
        // This test uses endsWith, while isGifUrl uses contains.
        if (!TextUtils.isEmpty(imageUrl) &&
                imageUrl.endsWith(".gif")) {
            request.options.setCacheOnDisk(false);
            request.options.setCacheInMemory(false);
        }
        request.setListener(listener, imageUrl)
                .setErrorResource(errorResId)
                .intoImageView(imageUrl);
        TraceWeaver.o(98021);
    }

    public static void displayImageWithDrawable(ImageView imageView,
                                                String imageUrl,
                                                Drawable placeholderDrawable) {
        TraceWeaver.i(98044);
        new ImageRequest(imageView).setPlaceholderDrawable(placeholderDrawable).setListener(null,
                imageUrl).intoImageView(imageUrl);
        TraceWeaver.o(98044);
    }

    /**
     * Sets no placeholder or error resource; only the listener wrapper and the view's own corner
     * handling apply.
     */
    public static void displayImageWithCallback(ImageView imageView,
                                                String imageUrl,
                                                ImageLoadingListener listener) {
        TraceWeaver.i(98027);
        new ImageRequest(imageView).setListener(listener, imageUrl).intoImageView(imageUrl);
        TraceWeaver.o(98027);
    }

    public static void displayImageWithCallbackAndDrawable(ImageView imageView,
                                                           String imageUrl,
                                                           ImageLoadingListener listener,
                                                           Drawable placeholderDrawable) {
        TraceWeaver.i(98041);
        new ImageRequest(imageView).setListener(listener, imageUrl)
                .setPlaceholderDrawable(placeholderDrawable).intoImageView(imageUrl);
        TraceWeaver.o(98041);
    }

    /**
     * setSkipCache(true) writes true to both cache flags, overriding the values init set from
     * cacheEnabled.
     */
    public static void displayImageCropWithDrawable(ImageView imageView,
                                                    String imageUrl,
                                                    Drawable placeholderDrawable,
                                                    ImageLoadingListener listener) {
        TraceWeaver.i(98037);
        new ImageRequest(imageView).setListener(listener, imageUrl).setSkipCache(true)
                .setPlaceholderDrawable(placeholderDrawable).intoImageView(imageUrl);
        TraceWeaver.o(98037);
    }

    /**
     * Same as displayImageCropWithDrawable, but without a placeholder.
     */
    public static void displayImageNoFade(ImageView imageView,
                                          String imageUrl,
                                          ImageLoadingListener listener) {
        TraceWeaver.i(98029);
        new ImageRequest(imageView).setListener(listener, imageUrl).setSkipCache(true).intoImageView(
                imageUrl);
        TraceWeaver.o(98029);
    }

    /**
     * A view-less bitmap fetch at width by height, shared by all color and palette loaders. If the
     * context is not usable, the listener is never called, so those loaders deliver nothing.
     */
    public static void loadImageSized(Context context,
                                      String imageUrl,
                                      int width,
                                      int height,
                                      ImageLoadingListener listener) {
        TraceWeaver.i(98060);
        new ImageRequest(context).setSize(width, height).setListener(listener, imageUrl)
                .preloadWithFade(context, imageUrl);
        TraceWeaver.o(98060);
    }

    /**
     * The placeholder comes from setPlaceholderDrawableWithContext, resolved through the passed
     * context.
     */
    public static void loadImageSizedWithDrawable(Context context,
                                                  String imageUrl,
                                                  int width,
                                                  int height,
                                                  ImageLoadingListener listener,
                                                  Drawable placeholderDrawable) {
        TraceWeaver.i(98064);
        new ImageRequest(context).setSize(width, height).setListener(listener, imageUrl)
                .setPlaceholderDrawableWithContext(placeholderDrawable, context)
                .preloadWithFade(context, imageUrl);
        TraceWeaver.o(98064);
    }

    public static void displayImageSizedWithDrawable(ImageView imageView,
                                                     String imageUrl,
                                                     Drawable placeholderDrawable,
                                                     int width,
                                                     int height) {
        TraceWeaver.i(98046);
        new ImageRequest(imageView).setSize(width, height).setPlaceholderDrawable(placeholderDrawable)
                .setListener(null, imageUrl).intoImageView(imageUrl);
        TraceWeaver.o(98046);
    }

    /**
     * View-less load with both cache flags set to true by setSkipCache; the result reaches the
     * caller only through the listener.
     */
    public static void preloadImageNoCache(Context context,
                                           String imageUrl,
                                           ImageLoadingListener listener) {
        TraceWeaver.i(98032);
        new ImageRequest(context).setListener(listener, imageUrl).setSkipCache(true)
                .preloadWithFade(context, imageUrl);
        TraceWeaver.o(98032);
    }

    /**
     * Builds a fresh request, and so a fresh GlideImageLoader, only to forward the pause for this
     * context.
     */
    public static void pauseLoading(Context context) {
        TraceWeaver.i(98081);
        new ImageRequest(context).pauseRequest(context);
        TraceWeaver.o(98081);
    }

    public static void resumeLoading(Context context) {
        TraceWeaver.i(98082);
        new ImageRequest(context).resumeRequest(context);
        TraceWeaver.o(98082);
    }

    public static void trimMemory(Context context) {
        TraceWeaver.i(98083);
        TraceWeaver.o(98083);
    }

    /**
     * Null or empty is never treated as GIF; otherwise any occurrence of '.gif' matches, so
     * 'x.gifv' counts too.
     */
    private static boolean isGifUrl(String url) {
        TraceWeaver.i(98074);
        boolean isGif = !TextUtils.isEmpty(url) &&
                url.contains(".gif");
        TraceWeaver.o(98074);
        return isGif;
    }
}
