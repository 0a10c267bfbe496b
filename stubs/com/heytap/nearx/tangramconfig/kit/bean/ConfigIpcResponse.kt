package com.heytap.nearx.tangramconfig.kit.bean

/*
 * Stands in for the cloud-config kit SDK's answer with a product's configs (the kit SDK is not in
 * any registry): the product, its newest version and each config's data.
 */
class ConfigIpcResponse(
    var productId: String? = null,
    var productMaxVersion: Long? = null,
    var configDatas: List<ConfigIpcData>? = null
)

class ConfigIpcData(
    var configCode: String? = null,
    var fileType: Int = 0,
    var versionCode: Int = 0,
    var configMaxVersion: Int = 0,
    var content: String? = null,
    var configUrl: String = ""
)
