package com.heytap.nearx.tangramconfig.kit.bean

/*
 * Stands in for the cloud-config kit SDK's product-update notice (the kit SDK is not in any
 * registry): the product, its newest version and extra parameters.
 */
class GatewayIpcInfo {
    var productId: String? = null
    var productMaxVersion: Int = 0
    val extraParmaMap: MutableMap<String, String> = HashMap()

    override fun toString(): String =
        "GatewayIpcInfo(productId=$productId, productMaxVersion=$productMaxVersion, extra=$extraParmaMap)"
}
