package com.oplus.nearx.track.internal.utils

import android.content.Context
import android.net.ConnectivityManager

/** The device's network state, as an event's head and the upload checks read it. */
internal object NetworkUtil {

    @Suppress("DEPRECATION")
    private fun activeNetwork(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean = activeNetwork(context)?.isConnected == true

    @Suppress("DEPRECATION")
    fun isWifiConnected(context: Context): Boolean =
        activeNetwork(context)?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true

    /** "WIFI", "MOBILE", "OTHER", or "NONE" without a connection. */
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): String {
        val info = activeNetwork(context)
        return when {
            info == null || !info.isConnected -> "NONE"
            info.type == ConnectivityManager.TYPE_WIFI -> "WIFI"
            info.type == ConnectivityManager.TYPE_MOBILE -> "MOBILE"
            else -> "OTHER"
        }
    }
}
