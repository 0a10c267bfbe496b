package com.heytap.nearx.tangramconfig.device

/**
 * The app build a controller requests configs for: channel, build number, region, adg, the
 * extra condition values (mccConfig) and the business id. Missing values take the defaults of
 * [BuildKey].
 */
class ApkBuildInfo(
        channelId: String? = "0",
        buildNo: String? = "0",
        region: String? = "CN",
        val adg: Int = 0,
        val mccConfig: Map<String, String> = emptyMap(),
        val businessId: String = "") {
    val channelId: String = channelId ?: "0"
    val buildNo: String = buildNo ?: "0"
    val region: String = region ?: "CN"

    fun buildKey(productId: String) = BuildKey(productId, channelId, buildNo, region, adg.toString(), mccConfig)
}
