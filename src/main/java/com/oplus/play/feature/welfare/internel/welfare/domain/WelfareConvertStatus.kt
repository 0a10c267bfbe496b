/*
 * Pairs a user's coin state with an optional light-coin count, and @Keep stops code shrinking from
 * removing it.
 */
package com.oplus.play.feature.welfare.internel.welfare.domain

import androidx.annotation.Keep

import com.oplus.play.feature.welfare.internel.welfare.NewWelfareUtils

@Keep
data class WelfareConvertStatus(
    val status: NewWelfareUtils.UserCoinState,
    val lightCoinNum: Long? = null
)
