/*
 * Hands a context to one optional static ContextInitializer; init does nothing when none is set.
 */
package app.init;

import android.content.Context;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Description 初始化管理
 */
public final class InitHolder {
    @Nullable
    private static ContextInitializer initializer;

    public static void init(Context context) {
        TraceWeaver.i(83217);
        if (null != initializer) {
            initializer.initWithContext(context);
        }
        TraceWeaver.o(83217);
    }
}
