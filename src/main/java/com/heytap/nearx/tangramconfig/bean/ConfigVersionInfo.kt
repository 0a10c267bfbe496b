package com.heytap.nearx.tangramconfig.bean

/**
 * What an update listener hears about a config (or, with only a message, about a product): its
 * code, type, the version held, the newest version and the product's version, and a message.
 */
class ConfigVersionInfo(
    val configCode: String,
    val configType: Int,
    val configVersion: Int,
    val configMaxVersion: Int,
    val productVersion: Int,
    val message: String = ""
) {
    /** A product-level notice, e.g. a failed update of the product [productId]. */
    constructor(productId: String, message: String) : this(productId, 0, 0, 0, 0, message)

    override fun toString(): String =
        "ConfigVersionInfo(configCode=$configCode, type=$configType, version=$configVersion, " +
                "maxVersion=$configMaxVersion, productVersion=$productVersion, message=$message)"
}
