package device

/**
 * The device facts the http centre holds as a component: the current network's type.
 */
interface DeviceInfo {
    fun getNetworkType(): String
}
