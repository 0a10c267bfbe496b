package com.heytap.nearx.tangramconfig

/**
 * The config server environment a controller talks to.
 */
enum class Env {
    RELEASE,
    TEST;

    fun isDebug() = this == TEST
}
