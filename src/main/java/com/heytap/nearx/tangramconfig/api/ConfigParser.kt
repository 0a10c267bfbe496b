package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.anotation.Config

/**
 * Tells which config (code and type) a config service interface reads.
 */
interface ConfigParser {

    fun configInfo(service: Class<*>): Pair<String, Int>

    companion object {
        /**
         * Reads the service's @Config; a service without one gives an empty code and type 0 (not set).
         */
        val DEFAULT: ConfigParser = object : ConfigParser {
            override fun configInfo(service: Class<*>): Pair<String, Int> {
                val config = service.getAnnotation(Config::class.java) ?: return Pair("", 0)
                return Pair(config.configCode, config.type)
            }
        }
    }
}
