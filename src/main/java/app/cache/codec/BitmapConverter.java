/*
 * Converts bitmaps to and from cache entries. encode compresses a bitmap into bytes using the
 * configured format and quality, then wraps them with the given second value. decode rebuilds a
 * bitmap from an entry's bytes using the shared decode options. Subclasses can change format,
 * quality or options through the protected fields, which start as PNG, 100 and default options.
 */
package app.cache.codec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;

import o7.CacheEntry;

public class BitmapConverter extends AbstractCacheConverter<String, Bitmap> {
    public static final Bitmap.CompressFormat DEFAULT_FORMAT;
    protected Bitmap.CompressFormat format;
    protected int quality;
    protected BitmapFactory.Options options;

    public BitmapConverter() {
        TraceWeaver.i(57357);
        this.format = DEFAULT_FORMAT;
        // 100 is the top of compress's 0 to 100 quality range; PNG is lossless and ignores the
        // quality setting.
        this.quality = 100;
        this.options = new BitmapFactory.Options();
        TraceWeaver.o(57357);
    }

    private void closeQuietly(Closeable closeable) {
        TraceWeaver.i(57368);
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception unused) {
            }
        }
        TraceWeaver.o(57368);
    }

    @Override // cacheapi.CacheConfig
    public Bitmap decode(o7.CacheEntry cacheEntry) {
        TraceWeaver.i(57364);
        // An entry with no data yields null without calling decodeByteArray.
        if (cacheEntry.getData() == null) {
            TraceWeaver.o(57364);
            return null;
        }
        // decodeByteArray also returns null when the bytes cannot be decoded, so a non-null entry
        // can still give null.
        Bitmap result = BitmapFactory.decodeByteArray(cacheEntry.getData(), 0, cacheEntry.getData().length, this.options);
        TraceWeaver.o(57364);
        return result;
    }

    @Override // cacheapi.CacheConfig
    public CacheEntry encode(Bitmap bitmap, int second) {
        TraceWeaver.i(57366);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(this.format, this.quality, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; the bytes were already copied out by
        // toByteArray.
        closeQuietly(byteArrayOutputStream);
        CacheEntry cacheEntry = new CacheEntry(byteArray, second);
        TraceWeaver.o(57366);
        return cacheEntry;
    }

    static {
        TraceWeaver.i(57373);
        DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;
        TraceWeaver.o(57373);
    }
}
