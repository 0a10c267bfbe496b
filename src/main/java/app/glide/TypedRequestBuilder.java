/*
 * Narrows the return type of Glide's chained request-building methods to TypedRequestBuilder, so a
 * chain started from ConfiguredRequestManager keeps this type to the end. Each override calls the
 * base method and casts the result. The cast holds because the base methods return this builder or
 * a clone of it, and cloning keeps the runtime class. No override adds behaviour beyond
 * TraceWeaver.i and TraceWeaver.o calls that share one number per method.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.dalreren.perftest.trace.TraceWeaver;

public class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * The constructor is package-private, so only code in app.glide can build one. In the shown
     * code that is ConfiguredRequestManager.as, which passes itself as the request manager.
     */
    TypedRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
        TraceWeaver.i(96889);
        TraceWeaver.o(96889);
    }



    @CheckResult
    @Override
    public @NonNull
    TypedRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        TraceWeaver.i(97049);
        // Appends to the listeners already set, whereas listener below replaces them all with the
        // one given.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.addListener(requestListener);
        TraceWeaver.o(97049);
        return builder;
    }

    @CheckResult
    @Override
    public @NonNull
    TypedRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        TraceWeaver.i(97039);
        // Merges the given options over this builder's own; settings the options do not carry stay
        // as they were.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.apply(options);
        TraceWeaver.o(97039);
        return builder;
    }

    @CheckResult
    @Override
    public @NonNull
    TypedRequestBuilder<TranscodeType> centerCrop() {
        TraceWeaver.i(96992);
        // Replaces any transformation set earlier with a center crop.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.centerCrop();
        TraceWeaver.o(96992);
        return builder;
    }

    @CheckResult
    @Override
    public @NonNull
    TypedRequestBuilder<TranscodeType> circleCrop() {
        TraceWeaver.i(97009);
        // Crops to a circle, and the corners outside it end up transparent in the Bitmap.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.circleCrop();
        TraceWeaver.o(97009);
        return builder;
    }

    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> clone() {
        TraceWeaver.i(97094);
        // Each clone gets its own copy of the options, so changes on the copy leave this builder
        // untouched. The copy also keeps the TypedRequestBuilder class, which the cast needs.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.clone();
        TraceWeaver.o(97094);
        return builder;
    }

    @CheckResult
    @Override
    public @NonNull
    TypedRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        TraceWeaver.i(96968);
        // Sets the resource class the loaded data is decoded to, which is separate from the
        // transcode class fixed at construction.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.decode(resourceClass);
        TraceWeaver.o(96968);
        return builder;
    }

    @CheckResult
    @Override
    public @NonNull
    TypedRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy cacheStrategy) {
        TraceWeaver.i(96913);
        // Chooses which data, source and/or decoded results, is written to and read from disk.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.diskCacheStrategy(cacheStrategy);
        TraceWeaver.o(96913);
        return builder;
    }

    @CheckResult
    @Override
    public @NonNull TypedRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        TraceWeaver.i(96980);
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.downsample(strategy);
        TraceWeaver.o(96980);
        return builder;
    }

    @CheckResult
    @Override
    public @NonNull
    TypedRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        TraceWeaver.i(97046);
        // Drops any listeners added earlier, and passing null leaves none at all.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.listener(requestListener);
        TraceWeaver.o(97046);
        return builder;
    }

    @CheckResult
    @NonNull
    @Override
    public TypedRequestBuilder<TranscodeType> load(@Nullable Object model) {
        TraceWeaver.i(97064);
        // Java picks this overload when the argument's static type is not String, so a String held
        // in an Object variable comes here rather than to load(String).
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.load(model);
        TraceWeaver.o(97064);
        return builder;
    }

    @CheckResult
    @NonNull
    @Override
    public TypedRequestBuilder<TranscodeType> load(@Nullable String string) {
        TraceWeaver.i(97074);
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.load(string);
        TraceWeaver.o(97074);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> optionalCenterCrop() {
        // Unlike centerCrop, this optional form ignores resource types it has no transformation
        // for instead of failing.
        TraceWeaver.i(96988);
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.optionalCenterCrop();
        TraceWeaver.o(96988);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> optionalCenterInside() {
        TraceWeaver.i(97000);
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.optionalCenterInside();
        TraceWeaver.o(97000);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> optionalFitCenter() {
        TraceWeaver.i(96994);
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.optionalFitCenter();
        TraceWeaver.o(96994);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> override(int width, int height) {
        TraceWeaver.i(96954);
        // Fixes the target size in pixels instead of measuring the view. For example,
        // override(200, 100) loads at 200 by 100 whatever the view's size.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.override(width, height);
        TraceWeaver.o(96954);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        TraceWeaver.i(96926);
        // Sets the placeholder by resource id and clears any Drawable placeholder set earlier. The
        // Drawable overload below clears the id in turn.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.placeholder(resourceId);
        TraceWeaver.o(96926);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        TraceWeaver.i(96924);
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.placeholder(drawable);
        TraceWeaver.o(96924);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        TraceWeaver.i(96919);
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.priority(priority);
        TraceWeaver.o(96919);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> TypedRequestBuilder<TranscodeType> set(@NonNull Option<Y> option,
                                                       @NonNull Y value) {
        TraceWeaver.i(96964);
        // Stores a typed option value for the decoders, and the generic Y ties the value's type to
        // the Option's.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.set(option, value);
        TraceWeaver.o(96964);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        TraceWeaver.i(96960);
        // The key becomes part of the cache key, so changing it makes cached results for the same
        // model miss.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.signature(key);
        TraceWeaver.o(96960);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> sizeMultiplier(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        TraceWeaver.i(96896);
        // The multiplier scales the target size: with 0.5 and a 200 by 100 target, the load aims
        // for 100 by 50. The base method rejects values outside 0 to 1.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.sizeMultiplier(sizeMultiplier);
        TraceWeaver.o(96896);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        TraceWeaver.i(96951);
        // Passing true bypasses the memory cache for this load only; the disk cache is still
        // governed by diskCacheStrategy.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.skipMemoryCache(flag);
        TraceWeaver.o(96951);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> transform(
            @NonNull Transformation<Bitmap> transformation) {
        TraceWeaver.i(97013);
        // A single transformation replaces any set before it, as centerCrop and circleCrop do.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.transform(transformation);
        TraceWeaver.o(97013);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> transform(
            @NonNull Transformation<Bitmap>... transformations) {
        TraceWeaver.i(97016);
        // Several transformations are combined and run in the order given, each one receiving the
        // output of the one before.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.transform(transformations);
        TraceWeaver.o(97016);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        TraceWeaver.i(97043);
        // The transition runs when the resource is shown. Its type bound lets options written for
        // a supertype, such as Drawable, be used here.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.transition(transitionOptions);
        TraceWeaver.o(97043);
        return builder;
    }

    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        TraceWeaver.i(96905);
        // Passing true runs the decoding of animated resources, such as GIFs, on a separate pool
        // kept for them.
        TypedRequestBuilder<TranscodeType> builder = (TypedRequestBuilder<TranscodeType>)super.useAnimationPool(flag);
        TraceWeaver.o(96905);
        return builder;
    }
}
