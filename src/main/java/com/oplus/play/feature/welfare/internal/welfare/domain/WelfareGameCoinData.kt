/*
 * Immutable holder for a game coin balance, expiry strings and amounts, and an integer state.
 */
package com.oplus.play.feature.welfare.internal.welfare.domain

import androidx.annotation.Keep

@Keep
data class WelfareGameCoinData(
    val gameCoin: Long?,
    val expires: List<String>? = null,
    val expireAmount: Int? = 0,
    val nextMonthExpireAmount: Int? = 0,
    val state: Int = 0
)
