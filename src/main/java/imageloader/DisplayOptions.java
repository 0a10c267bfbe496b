package imageloader;

import android.graphics.drawable.Drawable;

import com.nearme.imageloader.ImageQuality;

import app.glide.ImageLoadingListener;
import app.image.GifLoadingListener;

/**
 * Settings of one load, made by Builder. cacheKey names the settings that make up Glide's request
 * options, so GlideImageLoader can share one options object between equal settings.
 */
public class DisplayOptions {

    public final String cacheKey;
    public final boolean dynamicWebp;
    public final Drawable placeholder;
    public final int placeholderId;
    public final int errorResId;
    public final int width;
    public final int height;
    public final ImageQuality quality;
    public final String signature;
    public final boolean allowDiskCache;
    public final boolean allowMemoryCache;
    public final boolean centerCrop;
    public final RoundedCornerOptions roundedCornerOptions;
    public final boolean keepOriginalUrl;
    public final boolean scaleUrl;
    public final boolean crossFade;
    public final BorderOptions borderOptions;
    public final ImageLoadingListener loadingListener;
    public final GifLoadingListener gifListener;
    public final boolean applicationLifecycle;
    public final long timeoutMillis;

    private DisplayOptions(Builder builder) {
        this.dynamicWebp = builder.dynamicWebp;
        this.placeholder = builder.placeholder;
        this.placeholderId = builder.placeholderId;
        this.errorResId = builder.errorResId;
        this.width = builder.width;
        this.height = builder.height;
        this.quality = builder.quality;
        this.signature = builder.signature;
        this.allowDiskCache = builder.allowDiskCache;
        this.allowMemoryCache = builder.allowMemoryCache;
        this.centerCrop = builder.centerCrop;
        this.roundedCornerOptions = builder.roundedCornerOptions;
        this.keepOriginalUrl = builder.keepOriginalUrl;
        this.scaleUrl = builder.scaleUrl;
        this.crossFade = builder.crossFade;
        this.borderOptions = builder.borderOptions;
        this.loadingListener = builder.loadingListener;
        this.gifListener = builder.gifListener;
        this.applicationLifecycle = builder.applicationLifecycle;
        this.timeoutMillis = builder.timeoutMillis;
        this.cacheKey = "w" + width + "h" + height + "p" + placeholderId + "q" + quality
                + "s" + signature + "d" + allowDiskCache + "wp" + dynamicWebp + roundedCornerOptions;
    }

    /** Called once the loader has built the request for these options, loaded or not. */
    public void onRequestBuilt() {
    }

    public static class Builder {
        private boolean dynamicWebp;
        private Drawable placeholder;
        private int placeholderId;
        private int errorResId;
        private int width = -1;
        private int height = -1;
        private ImageQuality quality = ImageQuality.HIGH;
        private String signature;
        private boolean allowDiskCache = true;
        private boolean allowMemoryCache = true;
        private boolean centerCrop;
        private RoundedCornerOptions roundedCornerOptions;
        private boolean keepOriginalUrl;
        private boolean scaleUrl;
        private boolean crossFade = true;
        private BorderOptions borderOptions;
        private ImageLoadingListener loadingListener;
        private GifLoadingListener gifListener;
        private boolean applicationLifecycle;
        private long timeoutMillis;

        public Builder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public Builder setCacheOnDisk(boolean cacheOnDisk) {
            this.allowDiskCache = cacheOnDisk;
            return this;
        }

        public Builder setCacheInMemory(boolean cacheInMemory) {
            this.allowMemoryCache = cacheInMemory;
            return this;
        }

        public Builder setUseApplicationContext(boolean useApplicationContext) {
            this.applicationLifecycle = useApplicationContext;
            return this;
        }

        public Builder setErrorResource(int resId) {
            this.errorResId = resId;
            return this;
        }

        public Builder setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public Builder setTransformation(RoundedCornerOptions options) {
            this.roundedCornerOptions = options;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setListener(ImageLoadingListener listener) {
            this.loadingListener = listener;
            return this;
        }

        public Builder setGifListener(GifLoadingListener listener) {
            this.gifListener = listener;
            return this;
        }

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
