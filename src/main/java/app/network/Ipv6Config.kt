/*
 * Holds the IPv6 switch setting together with its config id, channel id, build number and config
 * code; channel id and build number are private, so outside code sees them only through toString.
 */
package app.network

data class Ipv6Config(

        var useIpv6Switcher: Boolean, //是否使用ipv6切换开关

        var ipv6ConfigId: Long = 0, //ipv6配置ID

        private val channelId: String = "", //渠道Id

        private val buildNumber: String = "", //build号

        var ipv6ConfigCode: String = "" //ipv6配置码

){

    /**
     * Leaves ipv6ConfigCode at its empty default, so callers assign it later through the var.
     */
    constructor(isUseIpv6Switcher: Boolean, configId: Long, channelId: String, buildNumber: String) : this(
            useIpv6Switcher = isUseIpv6Switcher,
            ipv6ConfigId = configId,
            channelId = channelId,
            buildNumber = buildNumber
    )

    override fun toString(): String =
            "IPv6Config(useIpv6Switcher=$useIpv6Switcher, ipv6ConfigId=$ipv6ConfigId, channelId=$channelId, buildNumber=$buildNumber, ipv6ConfigCode=$ipv6ConfigCode)"
}
