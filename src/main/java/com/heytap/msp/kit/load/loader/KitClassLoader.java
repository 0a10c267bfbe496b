/*
 * Loads classes from a kit's dex file while skipping the host app's class loader as the parent.
 * The DexClassLoader is built on the host loader's own parent, so a lookup asks that loader first
 * and then the kit dex. Only when both fail does it fall back to the host loader kept in
 * hostClassLoader.
 */
package com.heytap.msp.kit.load.loader;

import com.dalreren.perftest.trace.TraceWeaver;

import dalvik.system.DexClassLoader;

public class KitClassLoader extends DexClassLoader {
    public ClassLoader hostClassLoader;

    public KitClassLoader(String dexPath, String optimizedDirectory,
                          String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent.getParent());
        TraceWeaver.i(57887);
        this.hostClassLoader = parent;
        TraceWeaver.o(57887);
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        TraceWeaver.i(57890);

        try {
            Class<?> cls = super.loadClass(name, resolve);
            if (cls != null) {
                return cls;
            }
        } catch (Exception original) {
            // fall back to the host class loader, rethrowing the original failure if that fails too
            try {
                return hostClassLoader.loadClass(name);
            } catch (Exception ignored) {
            }
            throw original;
        } finally {
            TraceWeaver.o(57890);
        }
        // Reached only when the parent-first lookup returns null instead of throwing.
        return null;
    }


}
