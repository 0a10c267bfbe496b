/*
 * Stacks two drawables as layers and reports how many bytes their bitmaps use. The bitmap
 * constructor puts the ribbon at index 0, drawn under the photo at index 1, and puts a transparent
 * ColorDrawable in place of any null bitmap, so both layers always exist.
 */
package ui.layers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.dalreren.perftest.trace.TraceWeaver;

import com.bumptech.glide.util.Util;

public class DualBitmapDrawable extends LayerDrawable {

    public DualBitmapDrawable(Drawable[] layers) {
        super(layers);
        TraceWeaver.i(32964);
        TraceWeaver.o(32964);
    }

    public DualBitmapDrawable(Bitmap ribbon, Bitmap photo) {
        this(new Drawable[]{
            ribbon == null ? new ColorDrawable(Color.TRANSPARENT) : new BitmapDrawable(ribbon),
            photo == null ? new ColorDrawable(Color.TRANSPARENT) : new BitmapDrawable(photo)});
        TraceWeaver.i(32965);
        TraceWeaver.o(32965);
    }

    /**
     * Lookup is by index, so with the array constructor the caller must pass at least two layers
     * for both getters to work.
     */
    public Drawable getFirstDrawable() {
        TraceWeaver.i(32967);
        Drawable drawable = getDrawable(0);
        TraceWeaver.o(32967);
        return drawable;
    }

    public Drawable getSecondDrawable() {
        TraceWeaver.i(32969);
        Drawable drawable = getDrawable(1);
        TraceWeaver.o(32969);
        return drawable;
    }

    /**
     * Layers that are not BitmapDrawables, such as the transparent fillers, count as 0. For
     * example, a 100x100 ARGB_8888 ribbon with a null photo gives 40,000.
     */
    public int getBitmapsByteCount() {
        TraceWeaver.i(32970);
        Drawable firstDrawable = getFirstDrawable();
        Drawable secondDrawable = getSecondDrawable();

        int byteCount1 = 0, byteCount2 = 0;
        if (firstDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) firstDrawable).getBitmap();
            byteCount1 = Util.getBitmapByteSize(bitmap);

        }
        if (secondDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) secondDrawable).getBitmap();
            byteCount2 = Util.getBitmapByteSize(bitmap);
        }
        int total = byteCount1 + byteCount2;
        TraceWeaver.o(32970);
        return total;
    }
}
