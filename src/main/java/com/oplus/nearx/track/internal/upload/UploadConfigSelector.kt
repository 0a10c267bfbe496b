/*
 * Maps a data type to its upload host. getRemoteConfig reads the host from a given
 * RemoteConfigManager instance, and getGlobalConfig reads it from RemoteGlobalConfigManager. Only
 * BIZ and TECH have hosts; any other data type gets an empty string, so a blank check on the
 * result also covers unknown types.
 */
package com.oplus.nearx.track.internal.upload

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager

object UploadConfigSelector {
    fun getRemoteConfig(dataType: Int, configManager: RemoteConfigManager): String {
        TraceWeaver.i(49276)
        val remoteConfig = when (dataType) {
            DataType.BIZ.value() -> configManager.getBizUploadHost()
            DataType.TECH.value() -> configManager.getTechUploadHost()
            else -> ""
        }
        TraceWeaver.o(49276)
        return remoteConfig
    }

    fun getGlobalConfig(dataType: Int): String {
        TraceWeaver.i(49284)
        val globalConfig = when (dataType) {
            DataType.BIZ.value() -> RemoteGlobalConfigManager.getBizUploadHost()
            DataType.TECH.value() -> RemoteGlobalConfigManager.getTechUploadHost()
            else -> ""
        }
        TraceWeaver.o(49284)
        return globalConfig
    }
}
