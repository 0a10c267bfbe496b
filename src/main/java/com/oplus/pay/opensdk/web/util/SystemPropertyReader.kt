package com.oplus.pay.opensdk.web.util

import android.annotation.SuppressLint
import com.dalreren.perftest.trace.TraceWeaver

/**
 * 从设备获取系统属性工具
 */
object SystemPropertyReader {

    /**
     * 反射读取系统属性
     * @param key 属性key
     */
    @JvmStatic
    @SuppressLint("PrivateApi")
    fun getSystemProperty(key: String): String {
        TraceWeaver.i(12329)
        var ret = ""
        try {
            // SystemProperties is not public API, so it is looked up by reflection on every call.
            val systemPropertiesClazz = Class.forName("android.os.SystemProperties")
            val get = systemPropertiesClazz.getDeclaredMethod("get", String::class.java, String::class.java)
            // Passing an empty default makes an unset property and a failed lookup both return the
            // empty string, so callers cannot tell them apart.
            ret = get.invoke(null, key, "") as String
        } catch (e: Throwable) {
            // keep the empty value when the property cannot be read
        }
        TraceWeaver.o(12329)
        return ret
    }

    /**
     * 反射读取系统属性
     * @param key 属性key
     * @param defaultValue 默认值
     */
    @JvmStatic
    @SuppressLint("PrivateApi")
    fun getSystemPropertyOrDefault(key: String,  defaultValue:String): String {
        TraceWeaver.i(12337)
        var ret = defaultValue
        try {
            val systemPropertiesClazz = Class.forName("android.os.SystemProperties")
            val get = systemPropertiesClazz.getDeclaredMethod("get", String::class.java, String::class.java)
            // defaultValue is used both as the platform fallback and as the value kept on failure,
            // so an unset property and a reflection error both yield defaultValue.
            ret = get.invoke(null, key, defaultValue) as String
        } catch (e: Throwable) {
            // keep the default value when the property cannot be read
        }
        TraceWeaver.o(12337)
        return ret
    }
}
