package app.tbl.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Loads the TBL core's classes (com.heytap.tbl.chromium.*): through the installed core package's
 * class loader once one is in use, else through the SDK's own loader. A class the core doesn't
 * have gives null.
 */
public final class ReflectiveClassLoader {
    /** The package of the shared core that CoreWrapper's shared mode reads its resources from. */
    private static final String CORE_PACKAGE = "com.test.tbl.core";

    private static volatile ClassLoader coreClassLoader;

    private ReflectiveClassLoader() {
    }

    /**
     * Takes the installed core package's class loader; false when no core package is installed or
     * it is not signed with this app's signature.
     */
    public static boolean useCorePackage(Context context) {
        try {
            if (context.getPackageManager().checkSignatures(context.getPackageName(), CORE_PACKAGE)
                    != PackageManager.SIGNATURE_MATCH) {
                TblLog.warn("TBLSdk.ClassLoader", "Core package signature does not match");
                return false;
            }
            Context coreContext = context.createPackageContext(CORE_PACKAGE,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            coreClassLoader = coreContext.getClassLoader();
            return true;
        } catch (PackageManager.NameNotFoundException | SecurityException e) {
            TblLog.warn("TBLSdk.ClassLoader", "No core package: " + e.getMessage());
            return false;
        }
    }

    public static Class<?> loadClass(String className) {
        ClassLoader loader = coreClassLoader != null ? coreClassLoader : ReflectiveClassLoader.class.getClassLoader();
        try {
            return Class.forName(className, false, loader);
        } catch (ClassNotFoundException | LinkageError e) {
            TblLog.warn("TBLSdk.ClassLoader", "Class not found: " + className);
            return null;
        }
    }
}
