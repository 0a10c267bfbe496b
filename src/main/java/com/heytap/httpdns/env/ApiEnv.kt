package com.heytap.httpdns.env

/**
 * The server environment the http SDK's services talk to.
 */
enum class ApiEnv {
    RELEASE,
    TEST,
    DEV
}
