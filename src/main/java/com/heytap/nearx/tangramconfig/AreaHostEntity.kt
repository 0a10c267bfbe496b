package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * Persistence order comes from FieldIndex, not declaration order: host is 1, countryCode 2, area
 * 3, tag 4. state has no index, so it is never persisted and always starts from the constructor
 * value.
 */
data class AreaHostEntity constructor(
    /*
     * 国家码
     */
    @FieldIndex(index = 2) val countryCode: String? = "",
    /*
     * 对应国家码的 云控域名
     */
    @FieldIndex(index = 1) val host: String = "",
    /* 地区 */
    @FieldIndex(index = 3) val area: String = "",
    /* 标签 */
    @FieldIndex(index = 4) val tag: String = "",
    /*
         * 非持久缓存，仅内存
         * [com.heytap.nearx.tangramconfig.DynamicAreaHost.STATE_UNMATCHED]: 未匹配
         * [com.heytap.nearx.tangramconfig.DynamicAreaHost.STATE_MATCHED]: 已匹配
         * [com.heytap.nearx.tangramconfig.DynamicAreaHost.STATE_SPLICE]: 域名拼接成功
         */
    var state: Int = 0
) {
    /**
     * 持久化配置
     * @param countryCode 国家码
     * @param host 域名
     * @param area 与国家码对应的地区
     * @param state 状态 : 默认是为匹配国家域名的
     */
    internal constructor(
        countryCode: String? = "",
        host: String = "",
        area: String = "",
        state: Int = 0
    ) : this(
        countryCode = countryCode,
        host = host,
        area = area,
        state = state,
        tag = ""
    )
}
