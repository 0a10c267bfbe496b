package com.heytap.nearx.tangramconfig.api

/**
 * The state of a product's update check, as update listeners hear it.
 */
enum class CheckUpdateStatus {
    CHECKING,
    SUCCESS,
    FAILED
}
