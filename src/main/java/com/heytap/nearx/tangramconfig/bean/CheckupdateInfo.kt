package com.heytap.nearx.tangramconfig.bean

/**
 * How far a product's update check has come, in percent (100 when it is done).
 */
data class CheckupdateInfo(val productId: String, val progress: Int)
