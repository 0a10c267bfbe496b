package com.heytap.tbl.webkit;

import java.lang.reflect.Method;

import app.tbl.core.ReflectiveClassLoader;
import app.tbl.core.TblLog;

/**
 * Tells the loaded core that the host's log sink is in place, so the core starts writing its log
 * through it (the core's TBLReflection.notifyLogHookReady, where the core has it).
 */
final class LogHookNotifier {
    private LogHookNotifier() {
    }

    static void notifyHookReady() {
        Class<?> reflection = ReflectiveClassLoader.loadClass("com.heytap.tbl.chromium.TBLReflection");
        if (reflection == null) {
            return;
        }
        try {
            Method method = reflection.getDeclaredMethod("notifyLogHookReady");
            method.setAccessible(true);
            method.invoke(null);
        } catch (Exception e) {
            TblLog.warn("TBLSdk.LogHook", "notifyLogHookReady failed: " + e);
        }
    }
}
