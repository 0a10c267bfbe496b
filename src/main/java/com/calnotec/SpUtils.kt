/*
 * Hands out SpHelper wrappers around SharedPreferences, one per file name, kept in a shared map
 * that callers lock by synchronizing on the map. getSp tries an encrypted store built with a
 * MasterKey and falls back to a plain private store when that fails. The cache is keyed by file
 * name alone. So whichever kind was created first for a name is what later encrypted or plain
 * requests for that name get back.
 */
package com.calnotec

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.common.util.AcLogUtil

object SpUtils {
    /**
     * Kotlin's default lazy is synchronized, so every caller gets the same map.
     */
    private val lazyMap = lazy {
        TraceWeaver.i(13970)
        HashMap<String, SpHelper>().let {
            TraceWeaver.o(13970)
            it
        }
    }

    fun getCache(): HashMap<String, SpHelper> {
        TraceWeaver.i(14026)
        val map = lazyMap.value
        TraceWeaver.o(14026)
        return map
    }

    @JvmStatic
    fun getEncryptedSp(fileName: String, context: Context): SpHelper? {
        TraceWeaver.i(13988)
        // The lookup is locked but creating the store is not, so two threads may both build one;
        // getOrPut below keeps whichever was stored first.
        var result = synchronized(getCache()) { getCache()[fileName] }
        if (result == null) {
            try {
                val masterKey = MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()
                val sp = EncryptedSharedPreferences.create(
                    context,
                    fileName,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
                AcLogUtil.i("AcSpUtils", "create EncryptedSharedPreferences for $fileName")
                result = synchronized(getCache()) {
                    getCache().getOrPut(fileName) { SpHelper(sp, true, fileName) }
                }
            } catch (throwable: Throwable) {
                // Nothing is cached on failure, so the next call tries again.
                AcLogUtil.e("AcSpUtils", "getEncryptedSp error! $throwable")
                TraceWeaver.o(13988)
                return null
            }
        }
        TraceWeaver.o(13988)
        return result
    }

    @JvmStatic
    fun getPlainSp(fileName: String, context: Context): SpHelper {
        TraceWeaver.i(13996)
        // Cache access is guarded by the map itself, so concurrent first calls share one helper.
        val result = synchronized(getCache()) {
            getCache().getOrPut(fileName) {
                val sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                SpHelper(sp, false, fileName)
            }
        }
        TraceWeaver.o(13996)
        return result
    }

    /**
     * 优先使用加密的sp，创建失败时退回普通sp
     */
    @JvmStatic
    fun getSp(fileName: String, context: Context): SpHelper {
        TraceWeaver.i(14007)
        // A null from the encrypted path selects a plain file with the same name.
        val result = getEncryptedSp(fileName, context) ?: getPlainSp(fileName, context)
        TraceWeaver.o(14007)
        return result
    }

    @JvmStatic
    fun getCommonSp(context: Context): SpHelper {
        TraceWeaver.i(14014)
        val result = getPlainSp("sdkCommonSp", context)
        TraceWeaver.o(14014)
        return result
    }

    @JvmStatic
    fun getLoggedSp(context: Context): SpHelper {
        TraceWeaver.i(14017)
        val result = getPlainSp("spLogged", context)
        TraceWeaver.o(14017)
        return result
    }
}
