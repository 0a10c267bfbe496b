/*
 * Readies the controller, then hands host resolution to an inner CloudConfigInnerHost. onAttach
 * registers the country-code annotation parser and the entity adapter before attaching the inner
 * host, and getConfigUpdateUrl passes straight through. The companion holds the log tag, the match
 * states kept in AreaHostEntity.state, and the system property keys used to read the region.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.impl.AreaHostAdapter
import com.heytap.nearx.tangramconfig.impl.CountryCodeHandler

internal class DynamicAreaHost : AreaHost {

    private val innerHost= CloudConfigInnerHost()

    override fun onAttach(cloudConfig: TangramConfigCtrl) {
        /*
         * 注解类配置结构解析
         */
        cloudConfig.registerAnnotationParser(CountryCodeHandler.DEFAULT_PARSER)
        /**
         * 添加云控信息实体适配器
         */
        cloudConfig.appendEntityAdapter(0, AreaHostAdapter.FACTORY)
        // 进行域名相关的配置项初始化
        innerHost.onAttach(cloudConfig)
    }

    override fun getConfigUpdateUrl(): String {
        return innerHost.getConfigUpdateUrl()
    }

    companion object {
        const val TAG = "DynamicAreaHost"
        /**
         * These are the values of AreaHostEntity.state. STATE_UNMATCHED equals that field's
         * default of 0.
         */
        const val STATE_UNMATCHED = 0
        const val STATE_MATCHED = 1
        const val STATE_SPLICE = 2
        private val WHO_IS_YOUR_LOWER = byteArrayOf(111, 112, 112, 111)
        /**
         * These two keys are built at runtime from the byte array through String(ByteArray), using
         * the platform default charset.
         */
        internal val USER_REGION = "persist.sys.${String(WHO_IS_YOUR_LOWER)}.region"
        internal val TRACK_REGION = "ro.${String(WHO_IS_YOUR_LOWER)}.regionmark"
        internal const val USER_OPLUS_REGION = "persist.sys.oplus.region"
        internal const val USER_OPPO_REGION = "persist.sys.oppo.region"
        internal const val USER_PI_REGION = "ro.oplus.pipeline.region"
        internal const val TRACK_BOOT_REGION = "ro.boot.regionmark"
        internal const val TRACK_OP_REGION = "ro.vendor.oplus.regionmark"
    }
}
