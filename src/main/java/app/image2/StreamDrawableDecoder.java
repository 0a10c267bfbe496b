/*
 * Decodes an InputStream into a DualBitmapDrawable for Glide. Bitmap decoding at the requested
 * width and height is delegated to the StreamBitmapDecoder. The result becomes the drawable's
 * first bitmap, with null as the second, and is wrapped in a DrawableResource sized by its bitmap
 * bytes.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;
import java.io.InputStream;

import ui.layers.DualBitmapDrawable;

public class StreamDrawableDecoder implements ResourceDecoder<InputStream, DualBitmapDrawable> {
    private final StreamBitmapDecoder bitmapDecoder;
    private final Context context;

    public StreamDrawableDecoder(Context context, StreamBitmapDecoder bitmapDecoder) {
        TraceWeaver.i(33165);
        this.context = context;
        this.bitmapDecoder = bitmapDecoder;
        TraceWeaver.o(33165);
    }

    @Override // com.bumptech.glide.load.ResourceDecoder
    @Nullable
    public Resource<DualBitmapDrawable> decode(@NonNull InputStream inputStream, int width, int height, @NonNull Options options) throws IOException {
        DrawableResource drawableResource;
        TraceWeaver.i(33170);
        Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(inputStream, width, height, options);
        if (bitmapResource != null) {
            Bitmap bitmap = bitmapResource.get();
            DualBitmapDrawable dualBitmapDrawable = new DualBitmapDrawable(bitmap, null);
            // The resource is created with the Glide instance's bitmap pool for this context.
            drawableResource = new DrawableResource(dualBitmapDrawable, Glide.get(this.context).getBitmapPool());
            TraceWeaver.o(33170);
            return drawableResource;
        }
        drawableResource = null;
        TraceWeaver.o(33170);
        return drawableResource;
    }

    @Override // com.bumptech.glide.load.ResourceDecoder
    public boolean handles(@NonNull InputStream inputStream, @NonNull Options options) throws IOException {
        TraceWeaver.i(33167);
        TraceWeaver.o(33167);
        return true;
    }
}
