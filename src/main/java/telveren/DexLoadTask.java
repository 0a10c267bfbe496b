/*
 * Runs a single call to DexLoader.createDexClassLoaderDirect as a Callable, so that DexLoader can
 * build the loader on an executor thread and limit how long it waits.
 */
package telveren;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.concurrent.Callable;

final class DexLoadTask implements Callable {
    private final String dexPath;
    private final String libraryPath;
    private final ClassLoader parentLoader;

    DexLoadTask(String dexPath, String libraryPath, ClassLoader parentLoader) {
        TraceWeaver.i(47761);
        this.dexPath = dexPath;
        this.libraryPath = libraryPath;
        this.parentLoader = parentLoader;
        TraceWeaver.o(47761);
    }

    @Override
    public Object call() throws Exception {
        TraceWeaver.i(47763);
        // The loader is returned as a raw Object, and DexLoader casts it back. An exception thrown
        // here reaches DexLoader wrapped in an ExecutionException.
        ClassLoader classLoader = DexLoader.createDexClassLoaderDirect(this.dexPath, this.libraryPath, this.parentLoader);
        TraceWeaver.o(47763);
        return classLoader;
    }
}
