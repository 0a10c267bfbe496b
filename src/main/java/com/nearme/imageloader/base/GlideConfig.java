/*
 * Configures Glide for the app. applyOptions sets a disk cache factory, a memory size calculator
 * and thread pools. When a newly created bitmap's density differs from the display density, it
 * also sets a DensityBitmapPool built from the calculator and display metrics. registerComponents
 * passes two String-to-InputStream loader factories and three decoders to the registry, builds a
 * Downsampler from Glide's own pools, removes one header parser and hands the parser list to
 * ImageFileChecker.
 */
package com.nearme.imageloader.base;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.glide.ImageFileChecker;

import app.image2.StreamDrawableDecoder;

import app.imageload.UrlLoadLogger;

import webp.WebpByteBufferDecoder;
import webp.WebpStreamDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.p_2;
import com.bumptech.glide.module.AppGlideModule;
import com.nearme.imageloader.impl.webp.WebpDrawable;
import com.dalreren.perftest.trace.TraceWeaver;

import loader.LocalUriLoader;
import loader.RemoteUrlLoader;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

import ui.layers.DualBitmapDrawable;

import cache.DensityBitmapPool;
import cache.InternalDiskCacheFactory;

public class GlideConfig extends AppGlideModule {


    /**
     * Passed, like the next two constants and the literal 6.0f, into the
     * MemorySizeCalculator.Builder chain in applyOptions.
     */
    private static final float GLIDE_MEMORY_CACHE_SCREENS = 0.25f;
    private static final float GLIDE_DECODE_POOL_SCREENS = 0.12f;
    private static final float GLIDE_EXECUTOR_CAL = 4.0f;
    private static final String GLIDE_DISK_CACHE_SUFFIX = "disk-cache-ctm";
    private static final String TAG = "GlideConfig";

    /**
     * Cached result of getCpuCount; 0 means not yet computed, and volatile makes a stored value
     * visible to other threads.
     */
    private static volatile int cpuCount;
    private static final String GLIDE_THREAD_SOURCE_NAME = "source";

    /**
     * Acts as an upper bound: getCpuCount takes the smaller of this and the available processors,
     * so 12 processors give 8 and 4 give 4.
     */
    private static final int MIN_CPU_COUNT = 8;

    private static int getCpuCount() {
        TraceWeaver.i(96556);
        if (cpuCount == 0) {
            cpuCount = Math.min(MIN_CPU_COUNT, Runtime.getRuntime().availableProcessors());
        }
        int count = cpuCount;
        TraceWeaver.o(96556);
        return count;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        TraceWeaver.i(96547);

        // 200 * 1024 * 1024 = 209,715,200 bytes, i.e. 200 MiB.
        builder.setDiskCache(new InternalDiskCacheFactory(context, 200 * 1024 * 1024));

        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .d(GLIDE_MEMORY_CACHE_SCREENS)
                .c(GLIDE_DECODE_POOL_SCREENS)
                .b(GLIDE_EXECUTOR_CAL)
                .e(6.0f)
                .build();

        builder.setMemorySizeCalculator(calculator);

        /*
         * Uncaught Throwable strategy
         */
        GlideExecutor.UncaughtThrowableStrategy strategy = GlideExecutor.UncaughtThrowableStrategy.d;

        /*
         * Disk Cache Thread Pool
         */
        final int diskCacheThreadCount = 2;
        builder.d(GlideExecutor.e(
                diskCacheThreadCount, GLIDE_DISK_CACHE_SUFFIX, strategy));

        /*
         * Source Thread Pool
         */
        builder.g(GlideExecutor.g(
                getCpuCount(), GLIDE_THREAD_SOURCE_NAME, strategy));

        // The bitmap pool is replaced only when the densities differ. The replacement takes a
        // value from the calculator built above, so this step must follow that build.
        if (isDensityMismatched(context)) {
            UrlLoadLogger.logInfo(TAG, "applyOptions_custom_density");
            builder.setBitmapPool(new DensityBitmapPool(
                    calculator.b(), context.getResources().getDisplayMetrics()));
        }
        UrlLoadLogger.logInfo(TAG, "applyOptions");

        TraceWeaver.o(96547);
    }

    /**
     * Creates a 1x1 ARGB_8888 bitmap only to read the density Android gives new bitmaps, then
     * compares it with the display's densityDpi. A null context reports no mismatch.
     */
    private boolean isDensityMismatched(Context context) {
        TraceWeaver.i(96554);
        if (context != null) {
            final int bitmapDpi =
                    Bitmap.createBitmap(
                            1,
                            1,
                            Bitmap.Config.ARGB_8888)
                            .getDensity();
            final int displayDpi = context.getResources()
                    .getDisplayMetrics()
                    .densityDpi;
            boolean res = displayDpi != bitmapDpi;
            TraceWeaver.o(96554);
            return res;
        }

        TraceWeaver.o(96554);
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        TraceWeaver.i(96557);
        registry.p(String.class, InputStream.class, new RemoteUrlLoader.Factory());
        registry.p(String.class, InputStream.class, new LocalUriLoader.Factory(context));
        // Built before removeHeaderParser runs, from the registry's header parsers at this point,
        // the display metrics, and Glide's bitmap and array pools.
        final Downsampler downsampler = new Downsampler(registry.getImageHeaderParsers(),
                context.getResources()
                        .getDisplayMetrics(),
                glide.getBitmapPool(),
                glide.getArrayPool());
        registry.c(InputStream.class, DualBitmapDrawable.class,
                new StreamDrawableDecoder(context, new StreamBitmapDecoder(downsampler, glide.getArrayPool())));
        registry.o(InputStream.class, WebpDrawable.class,
                new WebpStreamDecoder(context, glide));
        registry.o(ByteBuffer.class, WebpDrawable.class,
                new WebpByteBufferDecoder(context, glide));
        // ImageFileChecker is handed the parser list read after this removal.
        removeHeaderParser(registry);
        ImageFileChecker.setImageHeaderParsers(registry.getImageHeaderParsers());
        UrlLoadLogger.logInfo(TAG, "registerComponents");
        TraceWeaver.o(96557);
    }

    /**
     * Removes the first p_2 instance through the iterator, which avoids
     * ConcurrentModificationException; the break stops after one removal, so any later p_2 entry
     * stays.
     */
    private void removeHeaderParser(Registry registry) {
        TraceWeaver.i(96558);
        List<ImageHeaderParser> list = registry.getImageHeaderParsers();
        Iterator<ImageHeaderParser> iterator = list.iterator();

        while (iterator.hasNext()) {
            ImageHeaderParser entry = iterator.next();

            if (entry instanceof p_2) {

                iterator.remove();
                break;
            }
        }
        TraceWeaver.o(96558);
    }

    /**
     * Returning false stops Glide from scanning the manifest for GlideModule entries, so
     * configuration comes from this AppGlideModule alone.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        TraceWeaver.i(96559);
        UrlLoadLogger.logInfo(TAG, "isManifestParsingEnabled");
        TraceWeaver.o(96559);
        return false;
    }

    public GlideConfig() {
        TraceWeaver.i(96545);
        TraceWeaver.o(96545);
    }

}
