/*
 * Holds sampling settings read by field index (sample ratio, update period and upload URL), each
 * defaulting to zero or an empty string.
 */
package com.heytap.okhttp.trace

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex

@Keep
data class SampleRatioEntity(
    /**
     * 取样比例
     */
    @FieldIndex(index = 1)
    val sampleRatio: Int = 0,
    /**
     * 配置更新的周期
     */
    @FieldIndex(index = 2)
    val updatePeriod: Int = 0,
    /**
     * 取样结果的上传地址
     */
    @FieldIndex(index = 3)
    val uploadUrl: String = ""
)
