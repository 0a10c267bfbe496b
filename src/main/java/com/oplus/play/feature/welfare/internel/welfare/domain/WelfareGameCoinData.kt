/*
 * Holds a game-coin balance, an optional list of expiry strings, amounts expiring now and next
 * month, and an integer state, all kept by @Keep.
 */
package com.oplus.play.feature.welfare.internel.welfare.domain

import androidx.annotation.Keep

@Keep
data class WelfareGameCoinData (
    val gameCoin: Long?,
    val expires: List<String>? = null,
    val expireAmount: Int? = 0,
    //次月过期
    val nextMonthExpireAmount: Int? = 0,
    val state : Int = 0,
)
