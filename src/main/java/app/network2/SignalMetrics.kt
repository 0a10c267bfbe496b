package app.network2

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager

object SignalMetrics {

    // Converts a byte count transferred over diffTime milliseconds into megabits per second.
    fun calculateThroughputMbps(lastTotal: Long, nowTotal: Long, diffTime: Long): Float {
        val bytesDiff = nowTotal - lastTotal
        // Scales to per second since diffTime is milliseconds; diffTime of 0 yields Infinity or
        // NaN, not an exception.
        val bps = bytesDiff * 1000f / diffTime
        // Bits over 1024*1024: e.g. 1,310,720 bytes in 1000 ms gives 10.0.
        return 8 * bps / 1024 / 1024
    }

    // Returns -2 on failure or below API 28, -1 when no signal strength is available.
    private fun getCellSignalLevel(context: Context?): Int {
        var signalLevel = -2
        try {
            // A null context makes this cast throw, caught below, leaving -2.
            val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // signalStrength is read only on API 28 and above.
                signalLevel = telephonyManager.signalStrength?.level ?: -1
            }
        } catch (e: Exception) {
        }

        return signalLevel
    }

    // Returns 1 when the RSSI cannot be read.
    private fun getWifiRssi(context: Context?): Int {
        return try {
            val wifiManager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // 1 is returned when there is no connection info, marking an unread RSSI.
            wifiManager.connectionInfo?.rssi ?: 1
        } catch (exception: Exception) {
            1
        }
    }

    fun getNetworkSignal(networkType: String, context: Context?): Int {
        // Any network type other than exactly "WIFI" is treated as cellular.
        return if("WIFI" == networkType)
            getWifiRssi(context)
        else
            getCellSignalLevel(context)
    }
}
