/*
 * Replaces an application's package class loader with a DelegatingClassLoader that wraps it. It
 * reaches the loader by reflection, reading the base context's mPackageInfo and then its
 * mClassLoader field. The wrapper is written back into that field and also becomes the calling
 * thread's context loader. DexLoader later recognises such a wrapper as a parent and calls
 * getDelegate() on it.
 */
package telveren;

import android.app.Application;
import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

import core.ReflectUtil;
import app.tbl.core.TblLog;

public class PatchClassLoaderInstaller {
    private static final String LOG_TAG = "TBLSdk.PatchClassLoader";

    /**
     * Returns false and changes nothing if the base context, mPackageInfo or the class loader is
     * missing. The field write and the context loader change happen only after all three are
     * found.
     */
    public static boolean patchApplication(Application application) {
        TraceWeaver.i(47858);
        Context base = application.getBaseContext();
        if (base == null) {
            TblLog.warn(LOG_TAG, "patch base context null application:" + application.getClass());
            TraceWeaver.o(47858);
            return false;
        }
        TblLog.info(LOG_TAG, "In PatchClassLoaderUtils, application:" + application.getClass());
        Object mPackageInfo = ReflectUtil.getField(base, "mPackageInfo");
        if (mPackageInfo == null) {
            TblLog.warn(LOG_TAG, "patch packageInfo is null");
            TraceWeaver.o(47858);
            return false;
        }
        TblLog.debug(LOG_TAG, "patch: mBase cl=" + base.getClass() + "; mPackageInfo cl=" + mPackageInfo.getClass());
        ClassLoader classLoader = (ClassLoader) ReflectUtil.getField(mPackageInfo, "mClassLoader");
        if (classLoader == null) {
            TblLog.warn(LOG_TAG, "patch classLoader is null");
            TraceWeaver.o(47858);
            return false;
        }
        // Replace the package's class loader with a delegating wrapper around the original
        DelegatingClassLoader delegatingClassLoader = new DelegatingClassLoader(classLoader.getParent(), classLoader);
        ReflectUtil.setField(mPackageInfo, "mClassLoader", delegatingClassLoader);
        // Only the calling thread's context loader is changed; other threads keep theirs.
        Thread.currentThread().setContextClassLoader(delegatingClassLoader);
        TblLog.debug(LOG_TAG, "patch: patch mClassLoader ok");
        TraceWeaver.o(47858);
        return true;
    }
}
