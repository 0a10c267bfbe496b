package com.heytap.common.manager

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import device.DeviceInfo
import o4.Logger2
import java.util.UUID

/**
 * The device facts of the http centre (its DeviceInfo component): the network type, the carrier
 * ("wifi" on Wi-Fi, else the sim's operator; the stored TAP-GSLB-KEY instead when every request is
 * to use it), the device id (the HeyTap id, else an id made once and kept in the preferences), its
 * group (the model), system version and model.
 */
class DeviceInfoProvider(
    private val context: Context,
    private val logger: Logger2?,
    private val heyTapId: String?,
    private val allUseGslbKey: Boolean,
    private val sharedPref: SharedPreferences
) : DeviceInfo {

    override fun getNetworkType(): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val caps = try {
            cm?.getNetworkCapabilities(cm.activeNetwork)
        } catch (e: SecurityException) {
            logger?.w(TAG, "network state not readable", e)
            null
        }
        return when {
            caps == null -> "NONE"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            else -> "OTHER"
        }
    }

    override val carrier: String?
        get() {
            val key = sharedPref.getString(KEY_GSLB, "")
            if (allUseGslbKey && !key.isNullOrEmpty()) return key
            if (getNetworkType() == "WIFI") return "wifi"
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            return tm?.simOperator.orEmpty()
        }

    override val adg: String
        get() = Build.MODEL.orEmpty()

    override val deviceId: String
        get() {
            if (!heyTapId.isNullOrEmpty()) return heyTapId
            return sharedPref.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
                sharedPref.edit().putString(KEY_DEVICE_ID, it).apply()
            }
        }

    override fun osVersion(): String = Build.VERSION.RELEASE.orEmpty()

    override fun model(): String = Build.MODEL.orEmpty()

    companion object {
        private const val TAG = "DeviceInfoProvider"
        private const val KEY_GSLB = "gslb_key"
        private const val KEY_DEVICE_ID = "device_id"
    }
}
