package com.heytap.httpdns.dnsList

import okhttp3.httpdns.IpInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The resolved addresses of a host for one dns type and carrier. The row holds the key; the ip
 * list is stored as IpInfo rows under the same key.
 */
data class AddressInfo(
    var host: String = "",
    var dnsType: Int = 0,
    var carrier: String = ""
) {
    val ipList: CopyOnWriteArrayList<IpInfo> = CopyOnWriteArrayList()

    /** The address last connected to, tried first while it lasts. */
    @Transient
    var latelyIp: IpInfo? = null

    /** Whether some address is neither expired nor recently failed. */
    val isAddressAvailable: Boolean
        get() = ipList.any { !it.isExpire && !it.isFailedRecently() }
}
