/*
 * Exposes WebCacheConfig values in the types the CloudConfig builder in initConnect takes. Area
 * code, env and log level are converted by name with valueOf, so a name that matches no constant
 * throws.
 */
package com.heytap.webview.extension.cache

import cloudconfig.Env

import configapi.AreaCode

import logger.LogLevel

class WebConfigToCloud(mWebCacheConfig: WebCacheConfig) {

    private val mWebCacheConfig: WebCacheConfig = mWebCacheConfig

    fun getAreaCode(): AreaCode {
        return AreaCode.valueOf(mWebCacheConfig.areaCode)
    }

    fun getEnv(): Env {
        return Env.valueOf(mWebCacheConfig.env)
    }

    fun getProductId(): String {
        return mWebCacheConfig.productId
    }

    fun getlogLevel(): LogLevel {
        return LogLevel.valueOf(mWebCacheConfig.getlogLevel())
    }


}
