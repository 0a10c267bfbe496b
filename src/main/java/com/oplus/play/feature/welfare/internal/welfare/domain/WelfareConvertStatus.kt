/*
 * Immutable value that pairs a user coin state with an optional coin count, which defaults to
 * null.
 */
package com.oplus.play.feature.welfare.internal.welfare.domain

import androidx.annotation.Keep

import com.oplus.play.feature.welfare.internal.welfare.NewWelfareUtils

@Keep
data class WelfareConvertStatus(
    val status: NewWelfareUtils.UserCoinState,
    /**
     * 焕新币数量
     */
    val lightCoinNum: Long? = null
)
