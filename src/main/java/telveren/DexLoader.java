/*
 * Builds and holds one ClassLoader for a dex file, then serves class lookups through loadClass.
 * The two-argument constructor derives the dex file list from the library directory and has
 * tryCreatingClassLoader build the loader by a fast path, a direct path or a time-limited path.
 * The three-argument constructor builds a PathClassLoader straight away. Both constructors time
 * their work with elapsedRealtime and report the cost through TblReporter. If creation is skipped,
 * times out or fails inside the worker task, the loader field stays null and loadClass returns
 * null.
 */
package telveren;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.tbl.core.EnvUtils;
import core.ScreenUtil;
import app.tbl.core.TblLog;
import tbl.report.TblReporter;

public class DexLoader {
    private static final String LOG_TAG = "TBLSdk.DexLoader";
    /**
     * Only a constructor assigns this field, at most once per instance. Nothing reads it except
     * loadClass.
     */
    private ClassLoader loader;

    /**
     * This plain factory is shared by the direct branch of tryCreatingClassLoader and by
     * DexLoadTask. It prepares no directory, and runtime exceptions from the loader constructors
     * propagate to the caller.
     */
    private static BaseDexClassLoader createDexClassLoader(String dexFilePath, String optimizedDirectory, String librarySearchPath, ClassLoader parentLoader) {
        TraceWeaver.i(47829);
        BaseDexClassLoader delegate;
        // On API 29 a loader backed by the system class loader is used, falling back to the given parent
        if (Build.VERSION.SDK_INT == 29) {
            // Here the given parent is only a fallback. FallbackDexClassLoader asks the system
            // loader and its own dex first, so classes found there take precedence over
            // parentLoader's.
            delegate = new FallbackDexClassLoader(dexFilePath, new File(optimizedDirectory), librarySearchPath, parentLoader);
            TraceWeaver.o(47829);
            return delegate;
        }
        delegate = new DexClassLoader(dexFilePath, optimizedDirectory, librarySearchPath, parentLoader);
        TraceWeaver.o(47829);
        return delegate;
    }

    /**
     * Used when ScreenUtil.shouldUseFastLoader accepts the directory. The directory is prepared
     * first. A DelegatingClassLoader parent is replaced by its getDelegate() result, so the new
     * loader does not chain through the wrapper.
     */
    private static BaseDexClassLoader createFastDexClassLoader(String dexFilePath, String optimizedDirectory, String librarySearchPath, ClassLoader parentLoader) {
        TraceWeaver.i(47834);
        TblLog.debug(LOG_TAG, "Create FastDexClassLoader");
        ScreenUtil.prepareDirectory(optimizedDirectory);
        if (parentLoader instanceof DelegatingClassLoader) {
            parentLoader = ((DelegatingClassLoader) parentLoader).getDelegate();
        }
        BaseDexClassLoader adapterClassLoader = new ForwardingDexClassLoader(dexFilePath, null, librarySearchPath, parentLoader);
        TraceWeaver.o(47834);
        return adapterClassLoader;
    }

    private static BaseDexClassLoader createPathClassLoader(String dexPath, String librarySearchPath, ClassLoader parent) {
        TraceWeaver.i(47837);
        BaseDexClassLoader pathClassLoader = new PathClassLoader(dexPath, librarySearchPath, parent);
        TraceWeaver.o(47837);
        return pathClassLoader;
    }

    /**
     * Entry point for DexLoadTask. As with the other callers in this class, one directory serves
     * as both the optimized directory and the native library search path.
     */
    static final ClassLoader createDexClassLoaderDirect(String dexPath, String librarySearchPath, ClassLoader parentLoader) throws Exception {
        return createDexClassLoader(dexPath, librarySearchPath, librarySearchPath, parentLoader);
    }

    /**
     * Both emptiness checks throw FileNotFoundException before any loader work starts. A missing
     * path or an empty dex list therefore never yields an instance.
     */
    public DexLoader(String librarySearchPath, ClassLoader parentLoader) throws FileNotFoundException {
        TraceWeaver.i(47777);
        if (TextUtils.isEmpty(librarySearchPath)) {
            FileNotFoundException fileNotFoundException = new FileNotFoundException("librarySearchPath is empty");
            TraceWeaver.o(47777);
            throw fileNotFoundException;
        }
        String dexFileList;
        long startTime = SystemClock.elapsedRealtime();
        // Which EnvUtils lookup supplies the dex list depends on whether the app loader has
        // already been wrapped, as PatchClassLoaderInstaller does.
        if (parentLoader instanceof DelegatingClassLoader) {
            dexFileList = EnvUtils.getCoreFileName(librarySearchPath);
        } else {
            dexFileList = EnvUtils.getCoreFileKey(librarySearchPath);
        }
        if (TextUtils.isEmpty(dexFileList)) {
            FileNotFoundException fileNotFoundException2 = new FileNotFoundException("dexFileList is empty");
            TraceWeaver.o(47777);
            throw fileNotFoundException2;
        }
        TblLog.debug(LOG_TAG, "Create DexClassLoader, dexPath is: " + dexFileList);
        // A timeout returns early with its own event and skips the cost report. Every other
        // outcome reaches the timing report below, including a failed worker task that left the
        // loader null.
        if (tryCreatingClassLoader(dexFileList, librarySearchPath, parentLoader)) {
            TblLog.warn(LOG_TAG, "Create ClassLoader timeout");
            TblReporter.reportEvent(8, String.valueOf(29));
            TraceWeaver.o(47777);
            return;
        }
        // The cost covers the dex list lookup and the loader creation. For example, a start of
        // 1000 ms and an end of 1350 ms reports 350.
        long costTime = SystemClock.elapsedRealtime() - startTime;
        TblLog.debug(LOG_TAG, "Time of createDexClassLoader: " + costTime + " ms");
        TblReporter.reportEvent(3, String.valueOf(costTime));
        TraceWeaver.o(47777);
    }

    public DexLoader(String dexPath, String librarySearchPath, ClassLoader parentLoader) throws FileNotFoundException {
        TraceWeaver.i(47798);
        // Null arguments leave the instance with no loader instead of throwing, and loadClass on
        // it then returns null.
        if (dexPath == null || librarySearchPath == null) {
            TraceWeaver.o(47798);
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        // Unwrapping makes the PathClassLoader parent onto the getDelegate() result rather than
        // onto the wrapper itself.
        if (parentLoader instanceof DelegatingClassLoader) {
            parentLoader = ((DelegatingClassLoader) parentLoader).getDelegate();
        }
        TblLog.debug(LOG_TAG, "Create PathClassLoader, dexPath is: " + dexPath + ", nativeLibDir is: " + librarySearchPath);
        this.loader = createPathClassLoader(dexPath, librarySearchPath, parentLoader);
        long costTime = SystemClock.elapsedRealtime() - startTime;
        TblLog.debug(LOG_TAG, "Time of createPathClassLoader: " + costTime + " ms");
        TblReporter.reportEvent(5, String.valueOf(costTime));
        TraceWeaver.o(47798);
    }

    /** Returns true only when creating the class loader timed out. */
    private boolean tryCreatingClassLoader(String dexFilePath, String librarySearchPath, ClassLoader parentLoader) {
        TraceWeaver.i(47810);
        // Three ways are tried in order: the fast loader when the directory qualifies, a
        // synchronous build when the parent is a DelegatingClassLoader, and otherwise a build on a
        // worker thread limited to ten seconds.
        if (ScreenUtil.shouldUseFastLoader(librarySearchPath)) {
            this.loader = createFastDexClassLoader(dexFilePath, librarySearchPath, librarySearchPath, parentLoader);
            TraceWeaver.o(47810);
            return false;
        } else if (parentLoader instanceof DelegatingClassLoader) {
            // This path runs synchronously, so a runtime exception from creation propagates out of
            // the constructor instead of reaching the catch blocks below.
            this.loader = createDexClassLoader(dexFilePath, librarySearchPath, librarySearchPath, ((DelegatingClassLoader) parentLoader).getDelegate());
            TraceWeaver.o(47810);
            return false;
        } else {
            // A new single-thread executor is created on each call. The finally block shuts it
            // down on every exit path, so its thread is not kept waiting for more work.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<ClassLoader> future = null;
            try {
                future = executor.submit(new DexLoadTask(dexFilePath, librarySearchPath, parentLoader));
                // This blocks the constructing thread for at most 10 seconds. The cast is needed
                // because DexLoadTask is a raw Callable.
                this.loader = (ClassLoader) future.get(10, TimeUnit.SECONDS);
                return false;
            } catch (TimeoutException tex) {
                if (future != null) {
                    // cancel(true) interrupts the worker thread that may still be creating the
                    // loader.
                    future.cancel(true);
                }
                TblLog.error(LOG_TAG, "createDexClassLoader timeout: " + tex);
                return true;
            } catch (InterruptedException | RejectedExecutionException | ExecutionException ex) {
                // future is null here only when submit itself threw RejectedExecutionException.
                if (future != null) {
                    future.cancel(true);
                }
                TblLog.error(LOG_TAG, "tryCreatingClassLoader task exception: " + ex);
                return false;
            } finally {
                executor.shutdown();
                TraceWeaver.o(47810);
            }
        }
    }

    /**
     * Only ClassNotFoundException is caught. That exception and a null loader both give null, so
     * callers must check the result. Errors thrown by the loader still propagate.
     */
    public Class<?> loadClass(String className) {
        TraceWeaver.i(47840);
        Class<?> loadedClass = null;
        try {
            ClassLoader classLoader = this.loader;
            if (classLoader != null) {
                loadedClass = classLoader.loadClass(className);
            }
        } catch (ClassNotFoundException ex) {
            TblLog.warn(LOG_TAG, "loadClass class failed: " + ex.getLocalizedMessage());
            TraceWeaver.o(47840);
            return null;
        }
        TraceWeaver.o(47840);
        return loadedClass;
    }
}
