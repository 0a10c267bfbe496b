/*
 * Reads a JSON TLS reuse config once from preferences through PrefsUtils, parses it into a
 * TlsConfigEntity and keeps it in cachedConfig. getSessionTimeout and getTlsReuseSwitch both go
 * through loadConfig and convert one field to Int. They return -1 when the context is null, no
 * config is stored or the conversion throws.
 */
package com.heytap.okhttp.extension.tlsreuse

import android.content.Context
import com.heytap.common.util.PrefsUtils
import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONObject

internal object TlsReuseConfigManager {
    var spName: String
        private set
    var spKey: String
        private set
    /**
     * Once non-null, loadConfig returns this without reading preferences again, so a later stored
     * change is not seen while this value is set.
     */
    var cachedConfig: TlsConfigEntity? = null

    init {
        TraceWeaver.i(24232)
        spName = "TLSCloudConfig"
        spKey = "TlsReuseConfig"
        TraceWeaver.o(24232)
    }

    private fun loadConfig(context: Context?): TlsConfigEntity? {
        TraceWeaver.i(24205)
        // A null context never touches preferences and returns whatever is cached, possibly null.
        if (context == null || cachedConfig != null) {
            val config = cachedConfig
            TraceWeaver.o(24205)
            return config
        }
        val configJson = PrefsUtils.getString2(context, spName, spKey, "")
        // A missing or empty stored string clears the cache, so the next call reads preferences
        // again.
        if (configJson == null || configJson.isEmpty()) {
            cachedConfig = null
            TraceWeaver.o(24205)
            return null
        }
        // This point is reached only with cachedConfig null, so a JSON or entity parse error
        // leaves it null and the next call retries.
        try {
            val jSONObject = JSONObject(configJson)
            cachedConfig = TlsConfigEntity.fromJson(jSONObject)
        } catch (e: Exception) {
        }
        val config = cachedConfig
        TraceWeaver.o(24205)
        return config
    }

    fun getSessionTimeout(context: Context?): Int {
        TraceWeaver.i(24224)
        if (context == null) {
            TraceWeaver.o(24224)
            return -1
        }
        val config = loadConfig(context)
        if (config != null) {
            try {
                val parseInt = config.sessionTimeout.toInt()
                TraceWeaver.o(24224)
                return parseInt
            } catch (e: Exception) {
            }
        }
        TraceWeaver.o(24224)
        return -1
    }

    fun getTlsReuseSwitch(context: Context?): Int {
        TraceWeaver.i(24216)
        if (context == null) {
            TraceWeaver.o(24216)
            return -1
        }
        val config = loadConfig(context)
        if (config != null) {
            try {
                val parseInt = config.tlsReuseSwitch.toInt()
                TraceWeaver.o(24216)
                return parseInt
            } catch (e: Exception) {
            }
        }
        TraceWeaver.o(24216)
        return -1
    }
}
