package com.heytap.okhttp.extension

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.httpdns.env.ApiEnv
import o4.Logger2

/**
 * The http SDK's settings for a client: context, log level, server environment, region and app
 * version, and the cloud-config product id.
 */
class HeyConfig private constructor(
    val context: Context?,
    val logLevel: LogLevel,
    val env: ApiEnv,
    val region: String?,
    val appVersion: String?,
    val cloudProductId: String?
) {
    /** Takes the SDK loggers' messages; the app sets none. */
    val logHook: Logger2.Hook? = null

    class Builder {
        private var logLevel = LogLevel.LEVEL_WARNING
        private var env = ApiEnv.RELEASE
        private var region: String? = null
        private var appVersion: String? = null
        private var cloudProductId: String? = null

        fun setLogLevel(level: LogLevel) = apply { logLevel = level }

        fun setEnv(env: ApiEnv) = apply { this.env = env }

        fun setRegionAndVersion(region: String?, appVersion: String?) = apply {
            this.region = region
            this.appVersion = appVersion
        }

        fun setCloudConfig(productId: String?) = apply { cloudProductId = productId }

        fun build(context: Context?): HeyConfig =
            HeyConfig(context?.applicationContext ?: context, logLevel, env, region, appVersion, cloudProductId)
    }
}
