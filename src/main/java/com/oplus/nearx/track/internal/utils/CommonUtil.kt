/*
 * Picks where tracking data is stored. On Android N and later, when file-based encryption is
 * reported, it switches to the device-protected storage context; otherwise it keeps the given
 * context. It also tells whether the caller runs on the main looper's thread.
 */
package com.oplus.nearx.track.internal.utils

import android.content.Context
import android.os.Build
import android.os.Looper

import com.dalreren.perftest.trace.TraceWeaver

/**
 *
 * @ClassName CommonUtil
 * @Description 通用工具类
 */
object CommonUtil {

    private const val TAG = "CommonUtil"

    private const val CRYPTO_TYPE_PROP = "ro.crypto.type"

    private const val FBE_FILE_TYPE = "file"

    /**
     * 获取处理存储上下文环境
     */
    fun resolveStorageContext(context: Context): Context {
        TraceWeaver.i(52057)
        TrackEnvironment.getLogger().debug(TAG, "currentBuildVersion is " + Build.VERSION.SDK_INT + ", " + "isFBEVersion:" + isFileBasedEncryption())
        var t = context
        // The API-level test must run first, since createDeviceProtectedStorageContext exists only
        // from Android N; isFileBasedEncryption is read again here after the log line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isFileBasedEncryption()) {
            t = context.createDeviceProtectedStorageContext()
        }
        TraceWeaver.o(52057)
        return t
    }


    /**
     * 判断加密模式是否为 File（全文件加密）
     */
    fun isFileBasedEncryption(): Boolean {
        TraceWeaver.i(52067)
        val model = FBE_FILE_TYPE == PrefsHelper.get(CRYPTO_TYPE_PROP)
        TraceWeaver.o(52067)
        return model
    }

    /**
     * 是否是主线程
     */
    fun isMainThread(): Boolean {
        TraceWeaver.i(52070)
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        TraceWeaver.o(52070)
        return isMainThread
    }

}
