package com.heytap.common.bean

/**
 * A setting that may be left unset (NONE) or turned on for a request.
 */
enum class BoolConfig {
    NONE, TRUE
}
