/*
 * Wraps a host Context so that code running inside a kit sees the kit's own class loader,
 * resources and assets instead of the host's. Each getter returns the kit-specific object when one
 * was supplied and otherwise delegates to the wrapped context. Any of the three may therefore be
 * null.
 */
package com.heytap.msp.kit.load.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.dalreren.perftest.trace.TraceWeaver;

public class KitContext extends ContextWrapper {

    private ClassLoader kitClassLoader;

    private Resources kitResource;

    private AssetManager kitAssetManager;

    public KitContext(Context base, ClassLoader kitClassLoader, Resources kitResource, AssetManager kitAssetManager) {
        super(base);
        TraceWeaver.i(57918);

        this.kitClassLoader = kitClassLoader;
        this.kitResource = kitResource;
        this.kitAssetManager = kitAssetManager;
        TraceWeaver.o(57918);
    }

    @Override
    public Context getApplicationContext() {
        TraceWeaver.i(57919);
        TraceWeaver.o(57919);
        // Returns itself rather than the host's application context, so code that climbs to the
        // application context keeps the kit overrides below.
        return this;
    }

    @Override
    public AssetManager getAssets() {
        TraceWeaver.i(57928);
        // A null kit asset manager means the kit brought none, and the host's assets are used
        // instead.
        if (kitAssetManager != null) {
            TraceWeaver.o(57928);
            return kitAssetManager;
        }
        AssetManager assetManager = super.getAssets();
        TraceWeaver.o(57928);
        return assetManager;
    }

    @Override
    public ClassLoader getClassLoader() {
        TraceWeaver.i(57925);
        // Kit code that asks its context for a class loader gets the kit loader, so reflection
        // from inside the kit finds kit classes.
        if (kitClassLoader != null) {
            TraceWeaver.o(57925);
            return kitClassLoader;
        }
        ClassLoader classLoader = super.getClassLoader();
        TraceWeaver.o(57925);
        return classLoader;
    }

    @Override
    public Resources getResources() {
        TraceWeaver.i(57922);
        if (kitResource != null) {
            TraceWeaver.o(57922);
            return kitResource;
        }
        Resources resources = super.getResources();
        TraceWeaver.o(57922);
        return resources;
    }
}
