package com.heytap.common.bean

/**
 * Which connections a request may reuse.
 */
enum class ReUseMode {
    ALL
}
