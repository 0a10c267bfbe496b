package com.heytap.nearx.tangramconfig.api

/**
 * A config package shipped with the app, read before any fetched one exists.
 */
interface IHardcodeSources {
    fun sourceBytes(): ByteArray
}
