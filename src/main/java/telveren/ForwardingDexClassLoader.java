/*
 * A dex class loader that adds no lookup logic: each override only calls the BaseDexClassLoader
 * version between trace markers. All overrides are declared public, which exposes ClassLoader
 * hooks that are otherwise protected to any holder of this type. DexLoader creates it for its fast
 * path, with the unwrapped app loader as parent, so lookups stay parent-first.
 */
package telveren;

import android.annotation.SuppressLint;

import com.dalreren.perftest.trace.TraceWeaver;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;

final class ForwardingDexClassLoader extends BaseDexClassLoader {
    public ForwardingDexClassLoader(String dexFilePath, File optimizedDirectory, String librarySearchPath, ClassLoader parentLoader) {
        // null is passed as the optimized directory whatever the caller supplies.
        super(dexFilePath, null, librarySearchPath, parentLoader);
        TraceWeaver.i(48084);
        TraceWeaver.o(48084);
    }

    @Override
    public Package definePackage(String name, String specTitle, String specVersion, String specVendor, String implTitle, String implVersion, String implVendor, URL sealBase) throws IllegalArgumentException {
        TraceWeaver.i(48110);
        Package definePackage = super.definePackage(name, specTitle, specVersion, specVendor, implTitle, implVersion, implVendor, sealBase);
        TraceWeaver.o(48110);
        return definePackage;
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        TraceWeaver.i(48090);
        Class findClass = super.findClass(name);
        TraceWeaver.o(48090);
        return findClass;
    }

    @Override
    public URL findResource(String name) {
        TraceWeaver.i(48097);
        URL findResource = super.findResource(name);
        TraceWeaver.o(48097);
        return findResource;
    }

    @Override
    public Enumeration<URL> findResources(String name) {
        TraceWeaver.i(48103);
        Enumeration<URL> findResources = super.findResources(name);
        TraceWeaver.o(48103);
        return findResources;
    }

    @Override
    @SuppressLint({"NoSynchronizedMethodCheck"})
    public synchronized Package getPackage(String name) {
        Package pkg;
        TraceWeaver.i(48106);
        pkg = super.getPackage(name);
        TraceWeaver.o(48106);
        return pkg;
    }

    @Override
    public Package[] getPackages() {
        TraceWeaver.i(48114);
        Package[] packages = super.getPackages();
        TraceWeaver.o(48114);
        return packages;
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        TraceWeaver.i(48117);
        Class loadClass = super.loadClass(name, resolve);
        TraceWeaver.o(48117);
        return loadClass;
    }
}
