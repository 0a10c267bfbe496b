package com.heytap.common

/**
 * How much the network and cloud-config parts print, from everything (VERBOSE) to nothing (NONE).
 */
enum class LogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_NONE
}
