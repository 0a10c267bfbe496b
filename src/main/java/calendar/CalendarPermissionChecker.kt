/*
 * Asks a system permission content provider whether calendar permission is protected, calling
 * ContentResolver.call with the calendar key and a fixed package name, and returns the provider's
 * answer.
 */
package calendar

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.dalreren.perftest.trace.TraceWeaver

/**
 * 通过系统权限提供者查询日历权限的保护状态
 *
 * @param context 应用上下文对象
 * @return 查询结果为真时返回true；SDK 33及以上、无返回结果或查询异常时返回false
 */
fun hasCalendarPermission(context: Context): Boolean {
    TraceWeaver.i(87300)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        TraceWeaver.o(87300)
        return false
    }

    val path = Bundle().apply {
        putString("packageName", "com.nearme.gamecenter")
    }
    try {
        val bundle = context.contentResolver.call(
            Uri.parse("content://com.oplusos.provider.PermissionProvider"),
            "checkProtectedState", "calendar", path
        )
        if (bundle == null) {
            TraceWeaver.o(87300)
            return false
        }
        // Bundle.getBoolean returns false when the provider leaves out the result key.
        val result = bundle.getBoolean("result")
        TraceWeaver.o(87300)
        return result
    }catch (e: Exception){
        TraceWeaver.o(87300)
        return false
    }
}
