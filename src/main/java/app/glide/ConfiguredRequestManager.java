/*
 * Hands out Glide request builders of the TypedRequestBuilder type and stores its default options
 * as ImageRequestOptions. The as method creates each builder. The typed entry points asBitmap,
 * asDrawable, asFile, asGif and load(String) call their base versions and cast what comes back.
 * Every method brackets its body with a TraceWeaver.i and a TraceWeaver.o call that carry the same
 * number.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class ConfiguredRequestManager extends RequestManager {
    public ConfiguredRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycleProvider,
                                     @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycleProvider, treeNode, context);
        // The i and o pair with one number marks entry and exit. Any new exit path needs its own o
        // call with the same number, as ImageFileChecker adds before each return.
        TraceWeaver.i(97241);
        TraceWeaver.o(97241);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        TraceWeaver.i(97291);
        // Options that already have the subclass type are stored as the same object. Anything else
        // is applied onto a fresh instance, so the settings carry over while the stored type stays
        // fixed.
        if(toSet instanceof ImageRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // 包装为 ImageRequestOptions
            super.setRequestOptions(new ImageRequestOptions().apply(toSet));
        }
        TraceWeaver.o(97291);
    }

    @CheckResult
    @Override
    public @NonNull
    <ResourceType> TypedRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        TraceWeaver.i(97243);
        // Building the subclass here is what lets the casts in asBitmap, asDrawable, asGif, asFile and
        // load hold, since those base methods build through as.
        TypedRequestBuilder<ResourceType> builder = new TypedRequestBuilder<ResourceType>(glide, this, resourceClass, context);
        TraceWeaver.o(97243);
        return builder;
    }

    @CheckResult
    @NonNull
    @Override
    public TypedRequestBuilder<Bitmap> asBitmap() {
        TraceWeaver.i(97251);
        // This throws ClassCastException if as ever stops returning a TypedRequestBuilder;
        // asDrawable, asFile and asGif depend on the same thing.
        TypedRequestBuilder<Bitmap> builder = (TypedRequestBuilder<Bitmap>)super.asBitmap();
        TraceWeaver.o(97251);
        return builder;
    }

    @CheckResult
    @NonNull
    @Override
    public TypedRequestBuilder<Drawable> asDrawable() {
        TraceWeaver.i(97257);
        TypedRequestBuilder<Drawable> builder = (TypedRequestBuilder<Drawable>)super.asDrawable();
        TraceWeaver.o(97257);
        return builder;
    }

    @CheckResult
    @NonNull
    @Override
    public TypedRequestBuilder<File> asFile() {
        TraceWeaver.i(97289);
        TypedRequestBuilder<File> builder = (TypedRequestBuilder<File>)super.asFile();
        TraceWeaver.o(97289);
        return builder;
    }

    @CheckResult
    @NonNull
    @Override
    public TypedRequestBuilder<GifDrawable> asGif() {
        TraceWeaver.i(97256);
        TypedRequestBuilder<GifDrawable> builder = (TypedRequestBuilder<GifDrawable>)super.asGif();
        TraceWeaver.o(97256);
        return builder;
    }

    @CheckResult
    @NonNull
    @Override
    public TypedRequestBuilder<Drawable> load(@Nullable String path) {
        TraceWeaver.i(97266);
        // The cast holds because the builder from asDrawable is a TypedRequestBuilder, whose own
        // load(String) override returns that type.
        TypedRequestBuilder<Drawable> builder = (TypedRequestBuilder<Drawable>)super.load(path);
        TraceWeaver.o(97266);
        return builder;
    }
}
