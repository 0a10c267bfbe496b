package device

/**
 * The device facts the http centre holds as a component: the current network's type, the carrier
 * the http dns server keys its answers by, the device's id and group (adg), its system version
 * and model.
 */
interface DeviceInfo {
    fun getNetworkType(): String

    val carrier: String?

    val adg: String

    val deviceId: String

    fun osVersion(): String

    fun model(): String
}
