package stdid

import android.content.Context

/**
 * Stands in for the ROM's standard device-ID SDK (stdid.DeviceIdProvider), which reads the
 * device's DUID and OUID from a vendor system service. This host has no such service, so the SDK
 * reports itself unsupported and hands out no identifiers.
 */
object DeviceIdProvider {

    @JvmStatic
    fun init(context: Context) {}

    @JvmStatic
    fun isSupported(): Boolean = false

    @JvmStatic
    fun getDuid(context: Context): String = ""

    @JvmStatic
    fun getOuid(context: Context): String = ""

    @JvmStatic
    fun getOuidStatus(context: Context): Boolean = false

    @JvmStatic
    fun release(context: Context) {}
}
