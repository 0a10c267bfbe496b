package com.heytap.nearx.tangramconfig.strategy

import android.content.Context
import com.heytap.mspsdk.core.KitInfoManager
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.kit.KitSdk
import com.heytap.nearx.tangramconfig.util.KitSPUtils
import org.json.JSONObject

/**
 * The update strategy the kit hands out (stored as JSON under "strategy"): how long to hold back
 * requests after a server error, and whether configs come through the kit.
 */
object StrategyHelper {

    private const val KEY_STRATEGY = "strategy"

    /** The lowest kit version that serves configs. */
    private const val MIN_KIT_VERSION = 1

    class Strategy(val backoff: Long, val supportKitMode: Boolean, val forceKitMode: Boolean)

    @JvmStatic
    fun convJsonToStrategy(json: String): Strategy = JSONObject(json).let {
        Strategy(it.optLong("backoff", 120), it.optBoolean("supportKitMode"), it.optBoolean("forceKitMode"))
    }

    private fun strategy(): Strategy? =
        KitSPUtils.getSpString(KEY_STRATEGY)?.takeIf { it.isNotEmpty() }?.let {
            try {
                convJsonToStrategy(it)
            } catch (e: Exception) {
                null
            }
        }

    @JvmStatic
    fun mspVersionCanSupport(context: Context): Boolean =
        KitInfoManager.getInstance(context).getKitVersion() >= MIN_KIT_VERSION

    @JvmStatic
    fun getSupportKitMode(context: Context): Boolean =
        KitSdk.isMspSupportCloudCtrl(context) && strategy()?.supportKitMode == true

    @JvmStatic
    fun isForceKitMode(context: Context): Boolean = getSupportKitMode(context) && strategy()?.forceKitMode == true

    @JvmStatic
    fun initKitMode(context: Context, productId: String, host: String, controller: TangramConfigCtrl) {
        syncStrategyConfig(context, productId, host, controller)
    }

    /** Logs the strategy in force; the kit writes new ones itself. */
    @JvmStatic
    fun syncStrategyConfig(context: Context, productId: String, host: String, controller: TangramConfigCtrl) {
        controller.logger.d("Strategy", "strategy of $productId ($host): ${KitSPUtils.getSpString(KEY_STRATEGY)}")
    }
}
