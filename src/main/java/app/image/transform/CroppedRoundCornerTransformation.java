/*
 * Glide bitmap transformation that optionally center-crops or rescales the decoded bitmap to the
 * requested size, then redraws it into a pooled bitmap filled only inside a rounded rectangle or a
 * custom path, with an optional border. transform first normalises the bitmap config, then crops
 * or scales, then paints the intermediate through a clamped BitmapShader, so the corners outside
 * the shape stay transparent. The corner radius comes either from a fixed pixel value or from a
 * ratio of the shorter side, and is then adjusted by scale. equals, hashCode and
 * updateDiskCacheKey cover the constructor settings and scale, which Glide uses to key its memory
 * and disk caches.
 */
package app.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.calvofen.support.util.NearShapePath;
import com.dalreren.perftest.trace.TraceWeaver;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import border.BorderDrawer;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

/**
 * 支持裁剪和圆角的Glide Transformation
 *
 */
public class CroppedRoundCornerTransformation extends BitmapTransformation {

    /**
     * Identifier bytes, encoded with Glide's key charset and written first into every disk cache
     * key, so that keys from this transformation differ from those of other transformations with
     * the same numeric settings.
     */
    private static final byte[] ID_BYTES;

    static {
        TraceWeaver.i(33250);
        ID_BYTES = "com.nearme.imageloader.impl.transformation.CroppedRoundCornerTransformation".getBytes(Key.CHARSET);
        TraceWeaver.o(33250);
    }

    /**
     * 自定义圆角形状接口（使用{@link #customShape}时有效)
     */
    public interface PathProvider {
        /**
         * Returns the outline to fill for the given bounds and the already computed corner radius;
         * transform uses it instead of NearShapePath when customShape is set and a provider
         * exists.
         */
        Path createPath(RectF bound, float radius);
        /**
         * Adds the provider's own shape settings to the disk cache key; updateDiskCacheKey calls
         * it after all other fields.
         */
        void updateDigest(@NonNull MessageDigest messageDigest);
    }

    /** 圆角半径，单位px */
    private final float radius;

    /** 圆角半径与长宽中较小边的比例 */
    private float radiusRatio;

    /** 是否居中裁剪 */
    private final boolean centerCrop;

    /** 是否缩放图片（{@link #centerCrop}为{@code true}时无效 */
    private final boolean resize;

    /** X轴偏移 */
    private final float cropOffsetX;

    /** Y轴偏移 */
    private final float cropOffsetY;

    /** 裁剪后的图片宽度 */
    private final float cropWidth;

    /** 裁剪后的图片高度 */
    private final float cropHeight;

    /** 边框颜色 （`{@link Color#TRANSPARENT}为{@code 0}) */
    private final int borderColor;

    /** 是否使用NearShape (默认使用矩形圆角) */
    private final boolean customShape;

    /**
     * Multiplier applied to the corner radius only when it lies in (0, 1]; values above 1 or at
     * most 0 leave the radius unchanged, and the default of 1.0 has no effect.
     */
    private float scale = 1.0f;

    /**
     * Optional outline source for customShape; while it is null, transform falls back to
     * NearShapePath.
     */
    private PathProvider shapeProvider;

    /**
     * Constructor
     *
     * @param radius 圆角半径，单位px
     * @param radiusRatio 圆角半径与长宽中较小边的比例
     *                    取值范围(0.f, 0.5f]区间才被认为有效，否则使用{@code radius}
     * @param cropOffsetX X轴偏移
     * @param cropOffsetY Y轴偏移
     * @param cropWidth 裁剪后的图片宽度
     * @param cropHeight 裁剪后的图片高度
     * @param borderColor 边框颜色 （{@code 0}为{@link Color#TRANSPARENT}
     * @param resize 是否缩放图片（{@code centerCrop 为 true 时无效}
     * @param centerCrop 是否居中裁剪
     * @param customShape 是否使用NearShape (默认使用矩形圆角)}
     */
    public CroppedRoundCornerTransformation(float radius, float radiusRatio,
                                            float cropOffsetX, float cropOffsetY,
                                            float cropWidth, float cropHeight,
                                            int borderColor,
                                            boolean resize, boolean centerCrop,
                                            boolean customShape) {
        TraceWeaver.i(33219);
        this.radius = radius;
        this.radiusRatio = radiusRatio;
        this.cropOffsetX = cropOffsetX;
        this.cropOffsetY = cropOffsetY;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.borderColor = borderColor;
        this.resize = resize;
        this.centerCrop = centerCrop;
        this.customShape = customShape;
        TraceWeaver.o(33219);
    }

    /**
     * Detaches the bitmap from the canvas, so the canvas no longer references a bitmap that moves
     * in and out of the pool.
     */
    private static void releaseCanvas(Canvas canvas) {
        TraceWeaver.i(33229);
        canvas.setBitmap(null);
        TraceWeaver.o(33229);
    }

    private static Bitmap scaleBitmap(Bitmap source, Bitmap bitmap, int dstWidth, int dstHeight) {
        TraceWeaver.i(33231);
        // A non-positive target size returns the source untouched, and the target bitmap is not
        // drawn into.
        if (dstWidth <= 0 || dstHeight <= 0) {
            TraceWeaver.o(33231);
            return source;
        }
        // Width and height are scaled independently, so the aspect ratio is not kept: a 400x200
        // source drawn into 200x200 uses a scaleW of 0.5 and a scaleH of 1.0.
        float scaleW = dstWidth / (float) source.getWidth();
        float scaleH = dstHeight / (float) source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(source, matrix, paint);
        releaseCanvas(canvas);
        TraceWeaver.o(33231);
        return bitmap;
    }

    /**
     * Returns the input itself when it already has the config chosen by selectConfig; otherwise it
     * copies the input at the same size into a pooled bitmap of that config and leaves the input
     * for the caller to release.
     */
    private static Bitmap convertConfig(@NonNull BitmapPool pool, @NonNull Bitmap bitmap) {
        TraceWeaver.i(33238);
        Bitmap.Config requestedConfig = selectConfig(bitmap);
        if (requestedConfig.equals(bitmap.getConfig())) {
            TraceWeaver.o(33238);
            return bitmap;
        }
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), requestedConfig);
        new Canvas(result).drawBitmap(bitmap, 0, 0, null /*paint*/);
        TraceWeaver.o(33238);
        return result;
    }

    @NonNull
    private static Bitmap.Config selectConfig(@NonNull Bitmap bitmap) {
        TraceWeaver.i(33235);
        // Below API 26 the result is always ARGB_8888. From API 26 an RGBA_F16 source keeps
        // RGBA_F16, and any other config, such as RGB_565, becomes ARGB_8888, so the output always
        // has an alpha channel for the transparent corners.
        Bitmap.Config bitmapConfig = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                ? Bitmap.Config.ARGB_8888
                : (Bitmap.Config.RGBA_F16.equals(bitmap.getConfig())
                ? Bitmap.Config.RGBA_F16 : Bitmap.Config.ARGB_8888);
        TraceWeaver.o(33235);
        return bitmapConfig;
    }

    /**
     * 计算实际的圆角半径
     * @param bitmap 源位图
     * @return 计算后圆角半径
     */
    private float computeRadius(Bitmap bitmap) {
        TraceWeaver.i(33227);
        // A ratio in (0, 0.5] overrides radius and follows the shorter side: a 200x100 bitmap with
        // a ratio of 0.25 gives 25px, while a ratio of 0 or 0.6 falls back to the fixed radius.
        float r = isValidRatio(radiusRatio) ? Math.min(bitmap.getWidth(), bitmap.getHeight()) * radiusRatio : radius;
        // With a scale of 0.5 the 25px radius becomes 12.5px, while a scale of 2 leaves it at
        // 25px.
        r = (scale > 1.0f || scale <= 0.f) ? r : r * scale;
        TraceWeaver.o(33227);
        return r;
    }

    /**
     * Feeds the identifier, then each setting as 4 big-endian bytes in a fixed order, with
     * booleans written as 1 or 0; reordering or adding fields changes every key, so existing disk
     * cache entries stop matching.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        TraceWeaver.i(33245);
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(Float.SIZE / Byte.SIZE)
                .putFloat(radius).array()
        );
        messageDigest.update(ByteBuffer.allocate(Float.SIZE / Byte.SIZE)
                .putFloat(radiusRatio).array()
        );
        messageDigest.update(ByteBuffer.allocate(Float.SIZE / Byte.SIZE)
                .putFloat(cropOffsetX).array()
        );
        messageDigest.update(ByteBuffer.allocate(Float.SIZE / Byte.SIZE)
                .putFloat(cropOffsetY).array()
        );
        messageDigest.update(ByteBuffer.allocate(Float.SIZE / Byte.SIZE)
                .putFloat(cropWidth).array()
        );
        messageDigest.update(ByteBuffer.allocate(Float.SIZE / Byte.SIZE)
                .putFloat(cropHeight).array()
        );
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE)
                .putInt(borderColor).array()
        );
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE)
                .putInt(resize ? 1 : 0).array()
        );
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE)
                .putInt(centerCrop ? 1 : 0).array()
        );
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE)
                .putInt(customShape ? 1 : 0).array()
        );
        messageDigest.update(ByteBuffer.allocate(Float.SIZE / Byte.SIZE)
                .putFloat(scale).array()
        );
        // The provider's own settings are added last, and only when a provider is set.
        if (shapeProvider != null) {
            shapeProvider.updateDigest(messageDigest);
        }
        TraceWeaver.o(33245);
    }

    /**
     * Glide passes the decoded bitmap and the target size; the returned pooled bitmap has the
     * intermediate's size, which equals outWidth x outHeight only when centerCrop or resize
     * applied.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        TraceWeaver.i(33226);
        // The config is picked from the original input, so the scaled bitmap and the result bitmap
        // match the normalised copy.
        Bitmap.Config requestedConfig = selectConfig(toTransform);
        Bitmap croppedBitmap = convertConfig(pool, toTransform);
        // centerCrop takes precedence over resize: Glide's centerCrop fills outWidth x outHeight
        // and trims the overflow, and with neither flag set the bitmap keeps its decoded size.
        if (centerCrop) {
            croppedBitmap = TransformationUtils.centerCrop(pool, croppedBitmap, outWidth, outHeight);
        } else if (resize && (outWidth != toTransform.getWidth() || outHeight != toTransform.getHeight())) {
            // Resize runs only when the requested size differs from the input's size, and it
            // stretches the bitmap non-uniformly into a pooled bitmap of the requested size.
            croppedBitmap = scaleBitmap(
                    croppedBitmap,
                    pool.get(outWidth, outHeight, requestedConfig),
                    outWidth, outHeight
            );
        }

        // The result matches the intermediate's size, so the shader maps its pixels one to one
        // onto the rect.
        Bitmap result = pool.get(
                croppedBitmap.getWidth(), croppedBitmap.getHeight(), requestedConfig
        );
        // Alpha is enabled so that the areas outside the shape, which are cleared below, stay
        // transparent instead of being treated as opaque.
        result.setHasAlpha(true);

        // Because the rect equals the bitmap bounds, the shader is sampled only inside the image,
        // and CLAMP only matters at the edge pixels.
        BitmapShader croppedShader = new BitmapShader(croppedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(croppedShader);

        RectF rect = new RectF(0, 0, result.getWidth(), result.getHeight());
        Canvas canvas = new Canvas(result);
        // Clearing first ensures that every pixel outside the drawn shape is fully transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // The radius is computed from the result's size, so a ratio refers to the dimensions after
        // cropping or scaling.
        float round = computeRadius(result);
        if (customShape) {
            Path path = shapeProvider != null
                    ? shapeProvider.createPath(rect, round)
                    : NearShapePath.createNearShapePath(rect, round);
            canvas.drawPath(path, paint);
        } else {
            canvas.drawRoundRect(rect, round, round, paint);
        }

        // A zero color skips the border; otherwise BorderDrawer receives the same bounds, radius,
        // canvas and paint as the fill.
        if (borderColor != Color.TRANSPARENT) {
            new BorderDrawer(borderColor, rect, round).draw(canvas, paint);
        }
        releaseCanvas(canvas);

        // The intermediate goes back to the pool only when it is a separate bitmap; Glide releases
        // the input itself when the transformation returns a different bitmap.
        if (!croppedBitmap.equals(toTransform)) {
            pool.put(croppedBitmap);
        }

        TraceWeaver.o(33226);
        return result;
    }

    /**
     * Compares the constructor settings and scale with ==, so Glide's memory cache treats
     * instances with identical values as the same transformation.
     */
    @Override
    public boolean equals(Object o) {
        TraceWeaver.i(33240);
        if (o instanceof CroppedRoundCornerTransformation) {
            CroppedRoundCornerTransformation that = (CroppedRoundCornerTransformation) o;
            boolean result = 
                    radius == that.radius &&
                    radiusRatio == that.radiusRatio &&
                    cropOffsetY == that.cropOffsetY &&
                    cropOffsetX == that.cropOffsetX &&
                    cropHeight == that.cropHeight &&
                    cropWidth == that.cropWidth &&
                    borderColor == that.borderColor &&
                    resize == that.resize &&
                    centerCrop == that.centerCrop &&
                    scale == that.scale &&
                    customShape == that.customShape;
            TraceWeaver.o(33240);
            return result;
        }
        TraceWeaver.o(33240);
        return false;
    }

    /**
     * Folds each field into Glide's running hash, seeded with scale and finished with a fixed
     * constant; the order must stay stable for hashes to remain consistent.
     */
    @Override
    public int hashCode() {
        TraceWeaver.i(33243);
        int hashCode = Util.hashCode(scale);
        hashCode = Util.hashCode(customShape, hashCode);
        hashCode = Util.hashCode(centerCrop, hashCode);
        hashCode = Util.hashCode(resize, hashCode);
        hashCode = Util.hashCode(borderColor, hashCode);
        hashCode = Util.hashCode(cropHeight, hashCode);
        hashCode = Util.hashCode(cropWidth, hashCode);
        hashCode = Util.hashCode(cropOffsetY, hashCode);
        hashCode = Util.hashCode(cropOffsetX, hashCode);
        hashCode = Util.hashCode(radiusRatio, hashCode);
        hashCode = Util.hashCode(radius, hashCode);
        hashCode = Util.hashCode(-120736763, hashCode);
        TraceWeaver.o(33243);
        return hashCode;

    }

    /**
     * Accepts ratios in (0, 0.5]: 0.5 passes, while 0 and 0.51 fail, and for those the fixed
     * radius is used.
     */
    private static boolean isValidRatio(float ratio) {
        TraceWeaver.i(33228);
        boolean valid = ratio > 0.f && ratio <= 0.5f;
        TraceWeaver.o(33228);
        return valid;
    }

}
