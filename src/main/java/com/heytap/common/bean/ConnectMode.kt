package com.heytap.common.bean

/**
 * How a request connects: over TCP, over QUIC, or racing both.
 */
enum class ConnectMode {
    TCP, QUIC, MUTI_RACE
}
