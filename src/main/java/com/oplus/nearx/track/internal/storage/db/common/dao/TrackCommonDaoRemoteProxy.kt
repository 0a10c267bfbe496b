/*
 * Implements TrackCommonDao by forwarding each read or write to the provider at
 * ProviderUris.Companion.uri() through ContentResolver.call. The method string names the
 * operation, and the data travels in a Bundle. Writes serialize AppIds or AppConfig to a string
 * under a fixed key, while reads unpack a long array or a JSON string from the reply Bundle. Every
 * call catches any Throwable and logs it, so a failed write is lost silently and a failed read
 * returns null. Each method brackets its work with TraceWeaver.i/o using a matching id.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.Context
import android.os.Bundle
import app.bundle.getLongArraySafe
import app.bundle.getStringSafe
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.getLogger
import provider.ProviderUris

/**
 * 通过 ContentResolver.call 将读写请求转发给提供数据的进程
 */
internal class TrackCommonDaoRemoteProxy(private val context: Context) : TrackCommonDao {

    init {
        TraceWeaver.i(47108)
        TraceWeaver.o(47108)
    }

    /**
     * 保存 appId 列表
     */
    override fun saveAppIds(appIds: AppIds) {
        TraceWeaver.i(47142)
        try {
            // The reply Bundle is ignored, so the caller cannot tell whether the save reached the
            // provider.
            context.contentResolver.call(ProviderUris.Companion.uri(), "saveAppIds", null, Bundle().apply {
                putString("appIds", AppIds.serialize(appIds).toString())
            })
        } catch (t: Throwable) {
            getLogger().error("TrackCommonDaoRemoteProxy", "saveAppIds: error=$t")
        }
        TraceWeaver.o(47142)
    }

    /**
     * 查询已保存的 appId 列表，出错或无数据时返回 null
     */
    override fun getAppIds(): Array<Long>? {
        TraceWeaver.i(47150)
        try {
            // No extras are sent; a null reply or a missing "appIdsArray" key yields null through
            // the safe-call chain, and the LongArray is boxed into Array<Long>.
            val result = context.contentResolver.call(ProviderUris.Companion.uri(), "queryAppIds", null, null)
                ?.getLongArraySafe("appIdsArray")?.toTypedArray()
            // TraceWeaver.o is called on both the success and the catch path so the trace pair
            // stays balanced.
            TraceWeaver.o(47150)
            return result

        } catch (t: Throwable) {
            getLogger().error("TrackCommonDaoRemoteProxy", "queryAppIds: error=$t")
        }
        TraceWeaver.o(47150)
        return null
    }

    /**
     * 保存配置信息
     */
    override fun saveAppConfig(appConfig: AppConfig) {
        TraceWeaver.i(47114)
        try {
            context.contentResolver.call(ProviderUris.Companion.uri(), "saveAppConfig", null, Bundle().apply {
                putString("appConfig", AppConfig.serialize(appConfig).toString())
            })
        } catch (t: Throwable) {
            getLogger().error("TrackCommonDaoRemoteProxy", "saveAppConfig: error=$t")
        }
        TraceWeaver.o(47114)
    }

    /**
     * 保存自定义 head 数据
     */
    override fun saveCustomHead(appConfig: AppConfig) {
        TraceWeaver.i(47123)
        try {
            // Sends the whole AppConfig under the same "appConfig" key as saveAppConfig; only the
            // method name "saveCustomHead" tells them apart.
            context.contentResolver.call(ProviderUris.Companion.uri(), "saveCustomHead", null, Bundle().apply {
                putString("appConfig", AppConfig.serialize(appConfig).toString())
            })
        } catch (t: Throwable) {
            getLogger().error("TrackCommonDaoRemoteProxy", "saveCustomHead: error=$t")
        }
        TraceWeaver.o(47123)
    }
    /**
     * 根据APPID查询当前对象
     */
    override fun getAppConfig(appId: Long): AppConfig? {
        TraceWeaver.i(47132)
        try {
            val config = context.contentResolver.call(ProviderUris.Companion.uri(), "queryAppConfig", null, Bundle().apply {
                putLong("appId", appId)
            })?.let {
                // A missing string exits only the let block with null, so config is null and the
                // trace end below still runs.
                val string = it.getStringSafe("appConfig") ?: return@let null
                AppConfig.fromJson(string)
            }
            TraceWeaver.o(47132)
            return config
        } catch (t: Throwable) {
            // Any Throwable from the call or from AppConfig.fromJson lands here, and the method
            // then returns null.
            getLogger().error("TrackCommonDaoRemoteProxy", "queryAppConfig: error=$t")
        }
        TraceWeaver.o(47132)
        return null
    }
}
