/*
 * Answers questions about the device and runtime: primary ABI, instruction set, 64-bit process,
 * free space on the data partition, WebView multiprocess mode, and whether the platform is Android
 * S or a later preview. Results that need reflection or system calls are cached in static fields.
 * The 64-bit check runs once under an atomic guard. Failures of hidden platform methods are logged
 * and turned into null, empty or -1 results instead of being thrown.
 */
package app.tbl.core;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

class SystemUtils {
    /**
     * Holds the lowercased primary ABI, or an empty string when the field is absent; once set it
     * is never recomputed.
     */
    private static String cachedAbi;
    private static volatile String cachedIsa;
    private static volatile Boolean is64Bit;
    /**
     * Ensures the 64-bit detection body runs at most once per process, even if it ends with null.
     */
    private static final AtomicBoolean initGuard;

    static {
        TraceWeaver.i(50899);
        initGuard = new AtomicBoolean();
        TraceWeaver.o(50899);
    }

    public static String getCurrentIsa() {
        TraceWeaver.i(50891);
        try {
            // Only a successful lookup sticks; after a failure the field stays null and the next
            // call tries reflection again.
            if (cachedIsa == null) {
                cachedIsa = VmRuntime.getCurrentInstructionSet();
            }
        }
        catch (NoSuchMethodException noSuchMethodException) {
            cachedIsa = null;
            TblLog.warn("TBLSdk.SysUtils", "Invoke getCurrentISA failed: " + noSuchMethodException);
        }
        String isa = cachedIsa;
        TraceWeaver.o(50891);
        return isa;
    }

    private static boolean isCodenameAtLeast(String target, String codename) {
        TraceWeaver.i(50833);
        // A released build has the codename REL and never counts; otherwise codenames compare as
        // strings, so "T" against the target "S" gives a positive result and true.
        boolean atLeast = "REL".equals(codename) ? false : (codename.compareTo(target) >= 0);
        TraceWeaver.o(50833);
        return atLeast;
    }

    public static String getDeviceAbi() {
        TraceWeaver.i(50872);
        if (cachedAbi == null) {
            try {
                // The first entry of SUPPORTED_ABIS is the preferred ABI; if the field is missing
                // at runtime the empty string is cached, and is64BitAbi then returns false.
                cachedAbi = Build.SUPPORTED_ABIS[0].toLowerCase(Locale.getDefault());
            }
            catch (NoSuchFieldError noSuchFieldError) {
                cachedAbi = "";
                TblLog.warn("TBLSdk.SysUtils", "No field Build.SUPPORTED_ABIS");
            }
            TblLog.debug("TBLSdk.SysUtils", "Device ABI: " + cachedAbi);
        }
        String abi = cachedAbi;
        TraceWeaver.o(50872);
        return abi;
    }

    public static long getFreeDataDiskSize() {
        TraceWeaver.i(50853);
        long size;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            // Free bytes are available blocks times block size: 1000 blocks of 4096 bytes give
            // 4096000; -1 signals that StatFs failed.
            size = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        }
        catch (Exception exception) {
            TblLog.warn("TBLSdk.SysUtils", "Invoke getFreeDiskSizeOfDataDir exception: " + exception);
            size = -1L;
        }
        TraceWeaver.o(50853);
        return size;
    }

    public static boolean isWebViewMultiProcess() {
        TraceWeaver.i(50844);
        // From O onward the result is always true; on N and N_MR1 the global setting
        // webview_multiprocess must be 1, with 0 as the default; below N the result is false.
        boolean multiProcess = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Settings.Global.getInt(AppContext.get().getContentResolver(), "webview_multiprocess", 0) == 1;
        TraceWeaver.o(50844);
        return multiProcess;
    }

    public static Boolean is64BitRuntime() {
        TraceWeaver.i(50881);
        // getAndSet lets only the first caller run detection; a caller arriving while detection is
        // still running reads the field as it stands, which can still be null.
        if (!initGuard.getAndSet(true)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    is64Bit = android.os.Process.is64Bit();
                }
                // Before M, or if the field stayed null, falls back to the instruction set: only
                // the exact string arm64 yields true, and an unknown instruction set leaves null.
                if (is64Bit == null) {
                    String isa = SystemUtils.getCurrentIsa();
                    if (isa != null) {
                        is64Bit = isa.equals("arm64");
                    } else {
                        is64Bit = null;
                    }
                }
            }
            catch (Exception exception) {
                is64Bit = null;
                TblLog.warn("TBLSdk.SysUtils", "Invoke is64BitRuntime failed: " + exception);
            }
        }
        Boolean result = is64Bit;
        TraceWeaver.o(50881);
        return result;
    }

    public static boolean is64BitAbi() {
        TraceWeaver.i(50865);
        String abi = SystemUtils.getDeviceAbi();
        boolean is64 = abi.equals("arm64-v8a") || abi.equals("x86_64");
        TraceWeaver.o(50865);
        return is64;
    }

    public static boolean isAndroidSOrLater() {
        TraceWeaver.i(50822);
        boolean atLeastS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || SystemUtils.isCodenameAtLeast("S", Build.VERSION.CODENAME);
        TraceWeaver.o(50822);
        return atLeastS;
    }

    /**
     * Calls the hidden static VMRuntime.getCurrentInstructionSet by reflection and converts every
     * lookup or invocation failure into NoSuchMethodException, the one checked type that
     * getCurrentIsa catches.
     */
    private static class VmRuntime {
        public static String getCurrentInstructionSet() throws NoSuchMethodException {
            TraceWeaver.i(50790);
            Method method;
            try {
                method = Class.forName("dalvik.system.VMRuntime").getDeclaredMethod("getCurrentInstructionSet");
            }
            catch (ClassNotFoundException classNotFoundException) {
                TblLog.warn("TBLSdk.SysUtils", "No method getCurrentInstructionSet: " + classNotFoundException);
                NoSuchMethodException noSuchMethodException = new NoSuchMethodException("Method getCurrentInstructionSet could not be found.");
                TraceWeaver.o(50790);
                throw noSuchMethodException;
            }
            catch (NoSuchMethodException noSuchMethodException) {
                TblLog.warn("TBLSdk.SysUtils", "No method getCurrentInstructionSet: " + noSuchMethodException);
                NoSuchMethodException noSuchMethodException2 = new NoSuchMethodException("Method getCurrentInstructionSet could not be found.");
                TraceWeaver.o(50790);
                throw noSuchMethodException2;
            }
            String instructionSet;
            try {
                instructionSet = (String)method.invoke(null, new Object[0]);
            }
            catch (IllegalAccessException illegalAccessException) {
                TblLog.warn("TBLSdk.SysUtils", "Invoke getCurrentInstructionSet exception: " + illegalAccessException);
                NoSuchMethodException noSuchMethodException = new NoSuchMethodException("Method getCurrentInstructionSet could not be found.");
                TraceWeaver.o(50790);
                throw noSuchMethodException;
            }
            catch (InvocationTargetException invocationTargetException) {
                TblLog.warn("TBLSdk.SysUtils", "Invoke getCurrentInstructionSet exception: " + invocationTargetException);
                NoSuchMethodException noSuchMethodException = new NoSuchMethodException("Method getCurrentInstructionSet could not be found.");
                TraceWeaver.o(50790);
                throw noSuchMethodException;
            }
            TraceWeaver.o(50790);
            return instructionSet;
        }
    }

}
