/*
 * Wraps a DualBitmapDrawable as a Glide Resource so Glide can cache it and account for its memory.
 * getSize reports the drawable's bitmap byte count, which the memory cache uses when sizing
 * entries, and get returns the same drawable instance every time.
 */
package app.image2;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.dalreren.perftest.trace.TraceWeaver;

import ui.layers.DualBitmapDrawable;

public class DrawableResource implements Resource<DualBitmapDrawable> {
    private final DualBitmapDrawable drawable;
    private final BitmapPool pool;

    public DrawableResource(@NonNull DualBitmapDrawable dualBitmapDrawable, @NonNull BitmapPool pool) {
        TraceWeaver.i(33155);
        this.drawable = dualBitmapDrawable;
        this.pool = pool;
        TraceWeaver.o(33155);
    }

    @Override // com.bumptech.glide.load.engine.Resource
    @NonNull
    public Class<DualBitmapDrawable> getResourceClass() {
        TraceWeaver.i(33156);
        Class<DualBitmapDrawable> cls = DualBitmapDrawable.class;
        TraceWeaver.o(33156);
        return cls;
    }

    @Override // com.bumptech.glide.load.engine.Resource
    @NonNull
    public DualBitmapDrawable get() {
        TraceWeaver.i(33161);
        DualBitmapDrawable dualBitmapDrawable = this.drawable;
        TraceWeaver.o(33161);
        return dualBitmapDrawable;
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public int getSize() {
        TraceWeaver.i(33159);
        int bitmapsByteCount = this.drawable.getBitmapsByteCount();
        TraceWeaver.o(33159);
        return bitmapsByteCount;
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public void recycle() {
        TraceWeaver.i(33160);
        TraceWeaver.o(33160);
    }
}
