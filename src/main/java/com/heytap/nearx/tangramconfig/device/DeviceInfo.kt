package com.heytap.nearx.tangramconfig.device

import android.content.Context
import android.net.ConnectivityManager
import com.heytap.nearx.tangramconfig.api.NETWORK_UNKNOWN
import com.heytap.nearx.tangramconfig.api.NETWORK_WIFI

/**
 * The device's network state as the config requests see it.
 */
class DeviceInfo(private val context: Context) {

    fun isConnectNet(): Boolean = activeNetwork(context)?.isConnected == true

    companion object {
        private fun activeNetwork(context: Context) =
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo

        /**
         * WIFI, MOBILE (or the other connected type's name), or UNKNOWN when not connected.
         */
        @JvmStatic
        fun getNetworkType(context: Context): String {
            val info = activeNetwork(context)
            return when {
                info == null || !info.isConnected -> NETWORK_UNKNOWN
                info.type == ConnectivityManager.TYPE_WIFI -> NETWORK_WIFI
                else -> info.typeName?.uppercase() ?: NETWORK_UNKNOWN
            }
        }
    }
}
