package com.heytap.nearx.tangramconfig.bean

/**
 * One config as the data sources know it: its id, type (file, database, plugin...), the version
 * held, the newest version the server offers, and its inline content when it came with one.
 */
data class ConfigData(
    val configId: String,
    val configType: Int,
    val configVersion: Int,
    val configMaxVersion: Int = 0,
    val content: String? = null
)
