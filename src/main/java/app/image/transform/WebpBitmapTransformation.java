/*
 * Applies a bitmap transformation to an animated WebP drawable. It runs the wrapped transformation
 * on the first frame, then hands both that transformation and the transformed frame to the
 * drawable through setFrameTransformation. The drawable resource is changed in place and returned.
 * Equality, hashing and the disk cache key all delegate to the wrapped transformation.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.dalreren.perftest.trace.TraceWeaver;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.util.Preconditions;

/** 
 * Webp 图片转换
 *
 */
public class WebpBitmapTransformation implements Transformation<WebpDrawable> {

    private final Transformation<Bitmap> bitmapTransformation;

    public WebpBitmapTransformation(Transformation<Bitmap> bitmapTransformation) {
        TraceWeaver.i(33257);
        // Null is rejected up front, because every method dereferences the wrapped transformation.
        this.bitmapTransformation = Preconditions.checkNotNull(bitmapTransformation);
        TraceWeaver.o(33257);
    }

    @Override
    public Resource<WebpDrawable> transform(Context context, Resource<WebpDrawable> resource, int outWidth, int outHeight) {
        TraceWeaver.i(33260);
        WebpDrawable webpDrawable = resource.get();
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap sourceBitmap  = webpDrawable.getFirstFrame();
        // The first frame is wrapped in a pool-backed resource so that it can go through the
        // ordinary bitmap transformation interface.
        Resource<Bitmap> bitmapResource = new BitmapResource(sourceBitmap , pool);
        Resource<Bitmap> transformed = bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
        // When the transformation produced a new resource, the wrapper around the first frame is
        // released; when it returned the same resource, that resource is kept.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        Bitmap bitmap = transformed.get();
        webpDrawable.setFrameTransformation(bitmapTransformation, bitmap);
        TraceWeaver.o(33260);
        // The original resource is returned, since the drawable itself now carries the
        // transformation.
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        TraceWeaver.i(33270);
        // No class identifier is added, so the key equals the wrapped transformation's key.
        bitmapTransformation.updateDiskCacheKey(messageDigest);
        TraceWeaver.o(33270);
    }

    @Override
    public boolean equals(Object o) {
        TraceWeaver.i(33264);
        if (o instanceof WebpBitmapTransformation) {
            WebpBitmapTransformation other = (WebpBitmapTransformation) o;
            boolean result = bitmapTransformation.equals(other.bitmapTransformation);
            TraceWeaver.o(33264);
            return result;
        }
        TraceWeaver.o(33264);
        return false;
    }

    @Override
    public int hashCode() {
        TraceWeaver.i(33267);
        int hashCode = bitmapTransformation.hashCode();
        TraceWeaver.o(33267);
        return hashCode;
    }
}
