/*
 * Subscribes once per instance to the TLS reuse cloud config. Each received entity is published
 * into TlsReuseConfigManager.cachedConfig and persisted to preferences under the manager's spName
 * and spKey. started is set under a double-checked lock before subscribing, so every later call
 * returns at once.
 */
package com.heytap.okhttp.extension.tlsreuse

import android.content.Context
import com.heytap.common.util.PrefsUtils
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.dalreren.perftest.trace.TraceWeaver
import o4.Logger2

class TlsConfigLogic {

    @Volatile
    private var started: Boolean = false

    private val tag: String = "TlsConfigLogic"

    private fun saveEntity(context: Context, data: TlsConfigEntity?) {
        TraceWeaver.i(24134)
        context ?: return@saveEntity TraceWeaver.o(24134)
        // A non-null entity is saved as its JSON text; a null entity removes the stored key
        // instead.
        data?.let {
            PrefsUtils.putString(
                context,
                TlsReuseConfigManager.spName,
                TlsReuseConfigManager.spKey,
                it.toString()

            )
        } ?: let {
            PrefsUtils.removePref(
                context,
                TlsReuseConfigManager.spName,
                TlsReuseConfigManager.spKey
            )
        }
        return@saveEntity TraceWeaver.o(24134)
    }

    fun setCloudConfigCtrl(
        configCtrl: TangramConfigCtrl,
        context: Context?,
        lbLogger: Logger2
    ) {
        TraceWeaver.i(24120)
        if (started) {
            return TraceWeaver.o(24120)
        }

        synchronized(this) {
            if (started) {
                return TraceWeaver.o(24120)
            }
            // Set before subscribing, so a fetch that fails is never started again on this
            // instance.
            started = true
        }

        configCtrl
            .create(TlsReuseConfigApi::class.java)
            .fetchConfigs()
            .subscribe(

                {
                    try {
                        // The value saved below is read back from this shared field rather than
                        // taken from the emission directly.
                        TlsReuseConfigManager.cachedConfig = it

                        lbLogger.log(tag, "TlsReuseConfigEntity: $it")

                        context?.apply {
                            saveEntity(this, TlsReuseConfigManager.cachedConfig)
                        }
                    } catch (e: Exception) {
                        lbLogger.log(tag, "TlsConfigLogic:setCloudConfigCtrl" + e.message)
                    }
                }
            )
        return TraceWeaver.o(24120)
    }
}
