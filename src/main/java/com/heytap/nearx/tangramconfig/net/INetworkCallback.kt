package com.heytap.nearx.tangramconfig.net

/**
 * Asked before each config request whether the app may use the network.
 */
interface INetworkCallback {
    fun isNetworkAvailable(): Boolean
}
