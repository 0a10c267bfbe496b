/*
 * Fetches the device identifier from the IdentifierProvider singleton, refusing to do so on the
 * main thread, and wraps the call in TraceWeaver enter and exit markers.
 */
package app.identity;

import android.content.Context;
import android.os.Looper;

import com.dalreren.perftest.trace.TraceWeaver;

import app.envcheck.EnvLog;
import app.identifier.IdentifierProvider;

/**
 * 设备唯一标识帮助类
 *
 */
public class IdentifierHelper {

    /**
     * 获取设备唯一标识
     * @param context 上下文对象
     * @return 设备唯一标识，在主线程调用时返回null
     */
    public static String getIdentifier(Context context) {
        TraceWeaver.i(39840);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EnvLog.logError("cannot run on main thread");
            // The exit marker is emitted before the early return so each trace enter is paired
            // with an exit.
            TraceWeaver.o(39840);
            return null;
        }
        String id = IdentifierProvider.getInstance().getIdentifier(context);
        TraceWeaver.o(39840);
        return id;
    }
}
