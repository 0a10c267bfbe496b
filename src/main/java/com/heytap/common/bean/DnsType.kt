package com.heytap.common.bean

/**
 * Where a resolved address came from. The int value is what IpInfo, AddressInfo and the call
 * trace store; fromValue maps it back, an unknown value reading as local resolution.
 */
enum class DnsType(private val value: Int) {
    TYPE_LOCAL(0),
    TYPE_HTTP(1),
    TYPE_HTTP_ALLNET(2);

    fun value(): Int = value

    companion object {
        @JvmStatic
        fun fromValue(value: Int): DnsType = values().firstOrNull { it.value == value } ?: TYPE_LOCAL
    }
}
