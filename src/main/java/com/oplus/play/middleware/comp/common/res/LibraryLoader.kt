package com.oplus.play.middleware.comp.common.res

import android.os.Build
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import java.io.File

object LibraryLoader {
    init {
        TraceWeaver.i(92901)
        TraceWeaver.o(92901)
    }

    /**
     * A missing directory means no library path is injected and the call returns silently.
     */
    fun loadNativeLibs() {
        TraceWeaver.i(92893)
        // The 64 directory is selected only when the app itself runs as a 64-bit
        // process (Process.is64Bit needs API 23; below it, any 64-bit ABI of the device counts).
        val is64Bit = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            android.os.Process.is64Bit()
        } else {
            Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()
        }
        // The bundled native libraries live in "libs64" or "libs32" depending on the process ABI
        val libsDirStr = AppBusinessProxy.getAppName() + "/libs" + (if (is64Bit) "64" else "32")
        if (File(libsDirStr).exists()) {
            ResponseCallback.injectLibraryPath(
                BaseApp.getSharedBaseApp().classLoader,
                File(libsDirStr)
            )
        }
        TraceWeaver.o(92893)
    }
}
