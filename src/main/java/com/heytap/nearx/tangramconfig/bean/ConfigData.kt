package com.heytap.nearx.tangramconfig.bean

/**
 * One version of a config as it stands locally or was fetched: its code, type, version, the
 * highest version the server has for it, and its content (when it came inline).
 */
data class ConfigData(
        val configId: String,
        val configType: Int,
        val configVersion: Int,
        val configMaxVersion: Int,
        val content: String?)
