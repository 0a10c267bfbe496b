/*
 * Loads native libraries from the app's installed nativeLibraryDir by delegating to a
 * DirectorySoSource built over that directory. The constructor builds the delegate from the
 * application context, and prepare, loadLibrary and toString forward to whichever delegate is
 * current. refreshNativeDir re-reads the directory through a fresh package context and, if the
 * path has changed, swaps in a new prepared delegate so later loads use the new path.
 */
package com.facebook.soloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;
import java.io.IOException;

public class NativeLibSoSource extends SoSource {
    private Context context;
    private int flags;
    private DirectorySoSource nativeDir;

    public NativeLibSoSource(Context context2, int i) {
        TraceWeaver.i(49260);
        // The application context is preferred, falling back to the given context only when it is
        // null.
        this.context = context2.getApplicationContext();
        if (this.context == null) {
            Log.w("SoLoader", "context.getApplicationContext returned null, holding reference to original context.");
            this.context = context2;
        }
        this.flags = i;
        Context context3 = this.context;
        this.nativeDir = new DirectorySoSource(new File(context3.getApplicationInfo().nativeLibraryDir), i);
        TraceWeaver.o(49260);
    }

    @Override // com.facebook.soloader.SoSource
    protected void prepare(int flags2) throws IOException {
        TraceWeaver.i(49287);
        this.nativeDir.prepare(flags2);
        TraceWeaver.o(49287);
    }

    public boolean refreshNativeDir() throws IOException {
        TraceWeaver.i(49269);
        try {
            File libDir = this.nativeDir.soDirectory;
            Context context2 = this.context;
            // A freshly created package context reports the current nativeLibraryDir rather than
            // the one cached when this source was built.
            Context newContext = context2.createPackageContext(context2.getPackageName(), 0);
            File newDir = new File(newContext.getApplicationInfo().nativeLibraryDir);
            // An unchanged path keeps the existing delegate and reports false, so no
            // re-preparation happens.
            if (libDir.equals(newDir)) {
                TraceWeaver.o(49269);
                return false;
            }
            Log.d("SoLoader", "Native library directory updated from " + libDir + " to " + newDir);
            // Sets the lowest flag bit and keeps it for this and later delegates, for example 0
            // becomes 1 and 2 becomes 3.
            this.flags = 1 | this.flags;
            this.nativeDir = new DirectorySoSource(newDir, this.flags);
            // The new delegate is prepared before the context is replaced, so an IOException here
            // leaves the old context in place while the new delegate is already installed.
            this.nativeDir.prepare(this.flags);
            this.context = newContext;
            TraceWeaver.o(49269);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            RuntimeException runtimeException = new RuntimeException(e);
            TraceWeaver.o(49269);
            throw runtimeException;
        }
    }

    @Override // com.facebook.soloader.SoSource
    public int loadLibrary(String soName, int loadFlags, StrictMode.ThreadPolicy threadPolicy) throws IOException {
        TraceWeaver.i(49275);
        int loadResult = this.nativeDir.loadLibrary(soName, loadFlags, threadPolicy);
        TraceWeaver.o(49275);
        return loadResult;
    }

    @Override
    public String toString() {
        TraceWeaver.i(49294);
        String nativeDirToString = this.nativeDir.toString();
        TraceWeaver.o(49294);
        return nativeDirToString;
    }
}
